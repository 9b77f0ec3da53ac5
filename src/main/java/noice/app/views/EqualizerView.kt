package noice.app.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import noice.app.R

class EqualizerView : LinearLayout {
    private var height = 100
    private var marginLeft = 1
    private var marginRight = 1
    private var color = 0
    private var animationView: LottieAnimationView? = null

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
        createAnimationView()
    }

    fun startAnimation(): Unit? = animationView?.playAnimation()

    fun stopAnimation(): Unit? = animationView?.pauseAnimation()

    /**
     * The margins are fixed into the layout params when the view is created, so the view is
     * rebuilt to apply the new value.
     */
    fun setMarginLeft(left: Int) {
        marginLeft = left
        removeAnimationView()
        createAnimationView()
    }

    fun setMarginRight(right: Int) {
        marginRight = right
        removeAnimationView()
        createAnimationView()
    }

    fun readAttributes(context: Context, attrs: AttributeSet?): TypedArray {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EqualizerView,
            0, 0
        )

        try {
            // A missing height gives -1, which equals LayoutParams.MATCH_PARENT, so the field's
            // default of 100 never applies.
            height = a.getDimensionPixelSize(0, -1)
            // The float dimension is truncated. For example, 1.5px becomes 1px, and a missing
            // attribute gives 1px.
            marginLeft = a.getDimension(1, 1f).toInt()
            marginRight = a.getDimension(2, 1f).toInt()
            color = a.getColor(3, 0)
        } finally {
            a.recycle()
        }
        return a
    }

    fun createAnimationView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val view = LottieAnimationView(context)
        val linearLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            height
        )
        linearLayoutParams.setMargins(marginLeft, 0, marginRight, 0)
        view.layoutParams = linearLayoutParams
        addView(view)
        view.setBackgroundColor(color)
        view.setAnimation(R.raw.lottie_equalizer_white)
        // The animation loops indefinitely once started.
        view.repeatCount = ValueAnimator.INFINITE
        animationView = view
    }

    fun removeAnimationView() {
        // This removes every child, not just the animation view.
        this.removeAllViews()
        animationView = null
    }
}
