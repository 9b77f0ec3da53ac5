package noice.app.modules.dashboard.activity

import androidx.appcompat.app.AppCompatActivity

/** The home screen (the home-screen issue fills it); the cast options name it. */
class HomeActivity : AppCompatActivity()
