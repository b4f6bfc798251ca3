package timber.log

/**
 * The app's logging front (`d.a.a("...")`): each call is handed on to [Timber].
 */
class d {
    companion object a {
        /** Debug message. */
        fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)

        /** Warning with its throwable. */
        fun b(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

        /** Error message. */
        fun c(message: String?, vararg args: Any?) = Timber.e(message, *args)

        /** Error throwable alone. */
        fun d(t: Throwable?) = Timber.e(t)

        /** Error with its throwable. */
        fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

        /** Info message. */
        fun j(message: String?, vararg args: Any?) = Timber.i(message, *args)

        /** Warning message. */
        fun l(message: String?, vararg args: Any?) = Timber.w(message, *args)

        /** Tag for the next message only. */
        fun n(tag: String): Timber.Tree = Timber.tag(tag)
    }
}
