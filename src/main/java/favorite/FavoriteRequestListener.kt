package favorite

import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.coloring.ColoringPageAdapter2

/**
 * The coloring page grid's favourite request. The adapter flipped the item before sending; a
 * failed request puts the item back. Either way the adapter takes the next tap again.
 */
class FavoriteRequestListener(
    val adapter: ColoringPageAdapter2,
    val item: ColoringPageItem,
    val isFavorite: Boolean,
) : RequestListener2 {

    override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: ApiResponse?) {
        adapter.favoriteInProgress.set(false)
    }

    override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {
        item.setIsFavorite(!isFavorite)
        item.favoriteCount += if (isFavorite) -1 else 1
        adapter.notifyDataSetChanged()
        adapter.favoriteInProgress.set(false)
    }
}
