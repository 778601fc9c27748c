package cn.peldavex.easy.ktx

import android.view.View

/**
 * Description:对View.OnClickListener的扩展
 */
interface OnLazyClickListener : View.OnClickListener {
    /**
     * override this method
     * @param v View
     */
    fun onLazyClick(v: View)
    override fun onClick(v: View?) {
        // Null views, and views whose clickEnable() is not true, never reach onLazyClick.
        if (v?.clickEnable()==true) {
            onLazyClick(v)
        }
    }
}
