/*
 * Copies fields from the content, live and schedule entities into new PlayModel objects for the
 * media layer to play. Each source fills a different subset of fields, and fields not set keep
 * PlayModel's defaults.
 */
package app.helper

import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.LiveModel
import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.entity.ScheduleItem

object PlayModelMapper {

    fun toPlayModel(item: ContentItem): PlayModel {
        return PlayModel().apply {
            title = item.title
            id = item.id
            albumPic = item.pic
            date = item.date
            url = item.url
            // The integer favorite flag becomes a boolean, and only 1 counts as favorited, so 0
            // and 2 both give false.
            favorite = item.favorite == 1
            favoriteId = item.favoriteId
        }
    }

    fun toPlayModels(list: List<ContentItem>): ArrayList<PlayModel> {
        val result = ArrayList<PlayModel>()
        for (item in list) {
            result.add(toPlayModel(item))
        }
        return result
    }

    fun liveToPlayModel(item: LiveModel): PlayModel {
        return PlayModel().apply {
            info = item.content
            title = item.title
            albumPic = item.pic
            url = item.mediaUrl
            id = item.id
        }
    }

    fun scheduleToPlayModels(list: List<ScheduleItem>): ArrayList<PlayModel> {
        val result = ArrayList<PlayModel>()
        for (item in list) {
            // Schedule entries set no id, and their time string goes into date.
            result.add(PlayModel().apply {
                title = item.title
                albumPic = item.pic
                info = item.content
                date = item.time
                url = item.mediaUrl
            })
        }
        return result
    }
}
