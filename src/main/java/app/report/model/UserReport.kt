/*
 * Realm-stored record of one user report, keyed by a string id, with every field defaulting to an
 * empty string.
 */
package app.report.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserReport : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var reportBy: String = ""
    var reportTo: String = ""
    var reason: String = ""
    var gender: String = ""
    var profile: String = ""
    var name: String = ""
    var datetime: String = ""
}
