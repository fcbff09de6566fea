/*
 * Picks, from a list of position and differ pairs, the item with the smallest differ; on a tie the
 * later item wins because the test uses <=, and an empty list throws on the first index.
 */
package com.draveno.tuiguangyi.utils

object CenterItemUtils {

    @JvmStatic
    fun getMinDifferItem(itemHeights: List<CenterViewItem>): CenterViewItem {
        var minDiffer: CenterViewItem = itemHeights[0]
        val size: Int = itemHeights.size
        for (i in 0 until size) {
            if (itemHeights[i].differ <= minDiffer.differ) {
                minDiffer = itemHeights[i]
            }
        }
        return minDiffer
    }

    class CenterViewItem {

        var position: Int = 0

        var differ: Int = 0

        constructor(position: Int, differ: Int) {
            this.position = position
            this.differ = differ
        }
    }

}
