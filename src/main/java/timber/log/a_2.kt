package timber.log

/**
 * A debug tree (tags from the calling class) whose logging passes through [h], which subclasses
 * override to filter.
 */
open class a_2 : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = h(tag, priority, message, t)

    /** Writes the line to the Android log. */
    open fun h(tag: String?, priority: Int, message: String, t: Throwable?) = super.log(priority, tag, message, t)
}
