/*
 * Callbacks that list screens use to ask their host to bookmark, fetch or delete bookmarks and
 * notes for verses, and to report a media item ready to play.
 */
package com.pelrivex.waktusolat.helpers

import android.net.Uri
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.model.Verse

interface IManageMedia {

    @Throws(InterruptedException::class)
    fun onBookmark(item : Verse)

    @Throws(InterruptedException::class)
    fun onGetBookmark(item: BookmarkModel)

    fun onDeleteBookmark(item: BookmarkModel)

    fun onDeleteNotes(item: NotesModel)

    fun onAddNotes(item: Verse)

    fun onPlayerReady(type: String, uri: Uri, position: Int)
}
