// Stand-in for io.realm.RealmObject (Realm's native library does not run on the JVM): the base of the
// model classes; an object found in a Realm knows that Realm so it can delete itself.
package io.realm

abstract class RealmObject {
    @Transient
    internal var realm: Realm? = null

    /**
     * An object that is not stored makes this stub throw IllegalStateException, while Realm throws
     * IllegalArgumentException.
     */
    fun deleteFromRealm() {
        (realm ?: throw IllegalStateException("This object is not stored in a Realm.")).remove(this)
    }
}
