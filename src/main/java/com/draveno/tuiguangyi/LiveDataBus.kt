/*
 * Keeps one process-wide map from string keys to MyMutableLiveData channels, so components that
 * call with() on the same key share one LiveData to post and observe events. Every with()
 * overload, and withStick(), ends in the four-argument form, which creates the channel on first
 * use and sets its isWithStick flag on each call. When that flag is false, observe() reaches into
 * androidx LiveData internals by reflection and sets the new observer's last version to the
 * current one. The bus comes from getInstance() or get(), both backed by one holder object.
 */
package com.draveno.tuiguangyi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.HashMap

class LiveDataBus {
    /**
     * Entries are never removed, so a key keeps its channel for the life of the process.
     */
    private val bus: MutableMap<String, MyMutableLiveData<Any>> = HashMap()
    fun with(key: String): MyMutableLiveData<Any> {
        return with(key, Any::class.java, false)
    }

    fun with(key: String, withStick: Boolean): MyMutableLiveData<Any> {
        return with(key, Any::class.java, withStick)
    }

    fun <T> with(key: String, clazz: Class<T>): MyMutableLiveData<T> {
        return with(key, clazz, false)
    }

    fun <T> with(key: String, clazz: Class<T>, withStick: Boolean): MyMutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus[key] = MyMutableLiveData()
        }
        // Unchecked cast: clazz only fixes T for the caller and is never compared with the values
        // already stored under the key.
        val data = bus[key] as MyMutableLiveData<T>
        // One flag per key, shared by all its observers, so the latest with() call decides how the
        // next observe() behaves.
        data.isWithStick = withStick
        return data
    }

    /**
     * with(key, clazz, withStick) for callers that pass a primitive class, which may be null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> withStick(key: String, clazz: Class<T>?, withStick: Boolean): MyMutableLiveData<T> {
        // clazz is ignored; the channel is fetched as Any and cast to T, so a null class is
        // accepted.
        return with(key, Any::class.java, withStick) as MyMutableLiveData<T>
    }

    class MyMutableLiveData<T> : MutableLiveData<T>() {
        var isWithStick = false
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            // Registration comes first because hookStick looks up the wrapper that super.observe
            // put into mObservers.
            if (!isWithStick) hookStick(observer)
        }

        // Aligns the observer's last version with the current one so it does not receive the sticky value
        private fun hookStick(observer: Observer<in T>) {
            try {
                val liveData = LiveData::class.java
                // 查找该类中属性名为mObservers的字段
                val mObserversField = liveData.getDeclaredField("mObservers")
                // 设置可访问性
                mObserversField.isAccessible = true
                // mObservers的实例
                val mObserverInstance = mObserversField[this] ?: return
                // The internal map's get returns a Map.Entry rather than the value, hence the cast
                // and the .value read below.
                val getMethod = mObserverInstance.javaClass.getDeclaredMethod("get", Any::class.java)
                getMethod.isAccessible = true
                // Entry的实例
                val entry = getMethod.invoke(mObserverInstance, observer) as Map.Entry<*, *>
                // Entry求出value
                val observerWrapper = entry.value!!

                // 拿到mVersion字段
                val mVersionField = liveData.getDeclaredField("mVersion")
                // 设置可访问性
                mVersionField.isAccessible = true
                // mVersion
                val mVersion = mVersionField[this]

                // 拿到ObserverWrapper类的mLastVersion字段
                val mLastVersionField = observerWrapper.javaClass.superclass
                        .getDeclaredField("mLastVersion") //LifecycleBoundObserver父类ObserverWrapper
                // 设置可访问性
                mLastVersionField.isAccessible = true
                // 将mVersion值赋给mLastVersion（反射来hook）
                mLastVersionField[observerWrapper] = mVersion
            } catch (e: Exception) {
                // A reflection failure, such as a renamed private field, is only logged; the
                // observer stays registered with its version unchanged.
                e.printStackTrace()
            }
        }
    }

    /**
     * A JVM object is initialized once on first access, so get() and getInstance() always return
     * the same bus.
     */
    private object Singleton {
        val instance = LiveDataBus()
    }

    companion object {
        @JvmStatic
        fun getInstance(): LiveDataBus {
            return Singleton.instance
        }

        @JvmStatic
        fun get(): LiveDataBus = Singleton.instance
    }
}
