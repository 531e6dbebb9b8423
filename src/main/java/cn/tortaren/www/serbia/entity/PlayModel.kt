/*
 * Mutable holder for one playable item: its URL, ids, titles, artwork, text fields and favorite
 * state. Equality and hashing use only url, id and title, so items that differ only in other
 * fields are treated as equal.
 */
package cn.tortaren.www.serbia.entity

class PlayModel {

    var url = ""
    var id = 0
    var programId = 0

    var title = ""
    var programTitle = ""

    var albumPic = ""
    var info = ""
    var date = ""
    var time = ""
    var type = ""
    var favorite = false
    var favoriteId = 0

    /**
     * Fields such as favorite, programId or type are ignored here, so toggling them never changes
     * equality, and hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayModel

        if (url != other.url) return false
        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayModel(url='$url', id='$id', programId='$programId', title='$title', programTitle='$programTitle', albumPic='$albumPic', info='$info', date='$date', time='$time', type='$type', favorite=$favorite, favoriteId='$favoriteId')"
    }


}
