/*
 * Gives each grid cell spacing offsets based on its column, so gaps come out even across columns.
 * This only applies under a GridLayoutManager; other layout managers get zero offsets. For
 * example, with spacing 12, three spans and includeEdge, the left and right offsets are column 0:
 * 12 and 4, column 1: 8 and 8, and column 2: 4 and 12. That yields 12px at both edges and 8+4
 * between cells.
 */
package cn.peldavex.easy.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacesItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int,
                               private val headerCount: Int,
                               private var includeEdge: Boolean) : RecyclerView.ItemDecoration(){

    constructor(spacing: Int, includeEdge: Boolean) : this(spacing, spacing, 0, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View,parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is androidx.recyclerview.widget.GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            var position = parent.getChildAdapterPosition(view)

            // While a view is being removed its adapter position is NO_POSITION, so the position
            // cached in its tag on an earlier pass is used instead.
            if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION && view.tag != null) {
                position = view.tag as Int
            } else {
                view.tag = position
            }

            // Items spanning the whole row get no offsets at all.
            if (layoutManager.spanSizeLookup.getSpanSize(position) == spanCount) {
                return
            }

            // headerCount shifts positions before the column is computed. The column math assumes
            // every earlier item spans one cell.
            position += headerCount


            val column = position % spanCount

            if (includeEdge) {
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount  // 列左边距
                outRect.right = (column + 1) * horizontalSpacing / spanCount  // 列右边距

                if (position < spanCount) { // top edge
                    outRect.top = verticalSpacing
                }
                outRect.bottom = verticalSpacing  // item bottom
            } else {
                // Without edges, three spans of 12 give column 0: 0 and 8, column 1: 4 and 4, and
                // column 2: 8 and 0, so there is no outer spacing and 8px between cells.
                outRect.left = column * horizontalSpacing / spanCount // 列左边距
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount // 列右边距

                if (position >= spanCount) {
                    outRect.top = verticalSpacing  // item top
                }
            }
        }
    }
}
