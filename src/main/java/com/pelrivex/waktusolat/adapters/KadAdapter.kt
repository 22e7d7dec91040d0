/*
 * Shows card images with titles, loading each image with GlideApp. Tapping an image is guarded by
 * SafeClickListener against rapid repeats; the tap shares the bitmap currently shown and then
 * reports the title through KadEvent. Sharing writes the bitmap as a PNG in the app's external
 * DCIM folder and opens a system chooser with a FileProvider content URI.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemKadBinding
import com.pelrivex.waktusolat.model.Photo
import com.pelrivex.waktusolat.utils.GlideApp
import com.pelrivex.waktusolat.utils.SafeClickListener
import java.io.File
import java.io.FileOutputStream

class KadAdapter : RecyclerView.Adapter<BaseViewHolder<in Photo>?>() {

    private val data: MutableList<Photo> = mutableListOf()
    var listener: KadEvent? = null

    interface KadEvent {
        fun onKadClicked(title: String)
    }

    fun addData(newList: List<Photo>) {
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Photo> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kad, parent, false)
        // The holder keeps the listener it is given here, so the listener must be set before rows
        // are created.
        return KadHolder(view, this.listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in Photo>, position: Int) {
        val item: Photo = data[position]
        if (holder is KadHolder) {
            holder.bind(item, false)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class KadHolder(
        val view: View,
        val listener: KadEvent?
    ) : BaseViewHolder<Photo>(view) {
        private val binding = ItemKadBinding.bind(view)
        private val context: Context = view.context
        override fun bind(item: Photo, darkModeEnable: Boolean) {
            binding.title.text = item.title
            GlideApp.with(context).load(item.imageurl).into(binding.img)

            binding.img.setSafeOnClickListener {

                try {
                    // Sharing happens only when the shown drawable is a BitmapDrawable. If nothing
                    // has loaded yet, the drawable is null and fails the check, so only the
                    // listener is notified.
                    val drawable = binding.img.drawable
                    // Check if the drawable is a BitmapDrawable
                    if (drawable is BitmapDrawable) {
                        // Get the bitmap from the drawable
                        val bitmap = (binding.img.drawable as BitmapDrawable).bitmap
                        sharePhoto(bitmap)
                    }
                    listener?.onKadClicked(item.title)
                } catch (e: Exception) {
                    Log.e("imageclick", "bitmap failed")
                }
            }
        }

        // Wraps the click in a SafeClickListener to ignore rapid repeated taps
        private fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
            val safeClickListener = SafeClickListener {
                onSafeClick(it)
            }
            setOnClickListener(safeClickListener)
        }

        private fun sharePhoto(bmp: Bitmap) {
            try {
                // A millisecond timestamp keeps each shared file name distinct, so earlier shares
                // are not overwritten. The files are not deleted here.
                val filename = "wsm_share_kad_${System.currentTimeMillis()}.png"
                val mImageDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                val file = File(mImageDir, filename)

                val fos = FileOutputStream(file)
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.close()

                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared under that authority whose paths include this folder; otherwise
                // getUriForFile throws and the catch below logs it.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".provider",
                    file
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // Gives the app picked in the chooser read access to the content URI; without this
                // flag that app could not open the file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(shareIntent, "WSM Share"))
            } catch (e: Exception) {
                Log.e("share", "share failed: ${e.message}")
            }
        }
    }

}
