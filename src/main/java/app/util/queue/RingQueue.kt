/*
 * A growable FIFO queue stored in a circular array whose length stays a power of two, so indices
 * wrap with a bit mask instead of modulo. addLast grows the array as soon as it becomes full.
 * removeFirst and clear set slots back to null.
 */
package app.util.queue

import app.util2.AppUtils

/**
 *description : 环形队列
 */
class RingQueue<T : Any> {
    /**
     * The length must stay a power of two; 16 and each doubling keep it so.
     */
    var elements: Array<Any?> = arrayOfNulls(16) //默认大小16
    var head = 0 //头部元素
    var tail = 0 //尾段元素

    /**
     * 向队列尾部添加元素
     */
    fun addLast(element: T) {
        //扩容后，tail会等于原队列的length
        elements[tail] = element //赋值
        // Masking with size - 1 works only because size is a power of two: with size 16, tail 15
        // becomes (16 and 15) = 0.
        tail = tail + 1 and elements.size - 1 //自增
        // If tail meets head right after an add, every slot is full; growing at once keeps head ==
        // tail meaning only an empty queue.
        if (tail == head) { //如果尾部与头部相等，说明尾部需要扩容。
            val length = elements.size
            //1.创建一个新数组
            val newArray = arrayOfNulls<Any>(length shl 1) //扩大一倍
            //2.复制head至数组末尾的元素到新数组
            val r = elements.size - head
            // With 16 slots and head 5, r is 11: the 11 elements from head to the end come first,
            // then the 5 wrapped ones, restoring FIFO order from index 0.
            AppUtils.copyArray(elements, head, newArray, 0, r)
            //复制头部到tail元素到新数组的尾部
            AppUtils.copyArray(elements, 0, newArray, r, head)
            //3.将新数组赋值给原数组的引用，原数组由系统自动回收
            elements = newArray
            head = 0
            // The length old elements now fill slots 0 to length - 1, so the next add goes to slot
            // length.
            tail = length
        }
    }

    /**
     * 移除并且返回队列的头部元素
     * 如果队列为空，返回空
     */
    @Suppress("UNCHECKED_CAST")
    fun removeFirst(): T? {
        // Because a full array is grown immediately, head == tail here always means the queue is
        // empty.
        if (head == tail) return null
        val result = elements[head]
        //移除元素
        elements[head] = null
        //自增并且定位
        head = head + 1 and elements.size - 1
        return result as T
    }

    /**
     * 清除属性内容
     */
    fun clear() {
        //默认为0
        head = 0
        // A fresh array of the same size keeps the power-of-two length that the index masks rely
        // on.
        tail = 0
        //保持数组长度不变，清空内容。
        elements = arrayOfNulls(elements.size)
    }
}
