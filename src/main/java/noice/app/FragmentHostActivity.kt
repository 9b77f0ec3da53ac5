/*
 * Stand-in for the app's screens that host the fragments and dialogs of this tree (the profile and
 * settings screens, the live room), which the tree does not hold: it shows the screen it is given.
 */
package noice.app

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

class FragmentHostActivity : AppCompatActivity() {
    /** A dialog is shown over this activity; any other fragment fills it. */
    fun show(fragment: Fragment) {
        if (fragment is DialogFragment) fragment.show(supportFragmentManager, null)
        else supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }
}
