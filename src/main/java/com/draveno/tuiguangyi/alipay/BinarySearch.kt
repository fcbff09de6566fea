/*
 * Binary-searches a sorted IntArray and returns the index of a match, or the index where the range
 * closed.
 */
package com.draveno.tuiguangyi.alipay

class BinarySearch {
    fun search(nums: IntArray, target: Int): Int {
        // An empty array skips the loop and returns 0.
        var right = nums.size - 1
        var left = 0
        while (left < right) {
            val mid = left + (right - left) / 2
            if (nums[mid] == target) {
                return mid
            }
            if (nums[mid] > target) {
                right = mid
            } else {
                left = mid + 1
            }
        }
        return left
    }

}
