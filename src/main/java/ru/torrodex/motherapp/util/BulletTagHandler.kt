/*
 * Turns li elements from Html.fromHtml into bulleted paragraphs: an opening tag leaves a
 * zero-length BulletMarker at the current end, and the closing tag swaps it for a BulletSpan over
 * the item plus a blank line.
 */
package ru.torrodex.motherapp.util

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class BulletTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable,
                           xmlReader: XMLReader) {
        if (tag == "li" && opening) {
            // SPAN_MARK_MARK keeps the empty marker at this offset while item text is appended
            // after it.
            output.setSpan(BulletMarker(), output.length, output.length, Spannable.SPAN_MARK_MARK)
        }

        if (tag == "li" && !opening) {
            // Ensure there's space between each list item
            output.append("\n\n")

            // Apply a bullet to the closed list item
            val markers = output.getSpans(0, output.length, BulletMarker::class.java)
            val lastMarkOrNull = markers.firstOrNull()
            if (lastMarkOrNull != null) {
                val start = output.getSpanStart(lastMarkOrNull)
                // Removing the marker stops later list items from finding it again.
                output.removeSpan(lastMarkOrNull)
                if (start != output.length){
                    output.setSpan(BulletSpan(), start, output.length,
                        Spannable.SPAN_MARK_MARK)
                }
            }
        }
    }

    /**
     * Holds no data; only its type lets getSpans find the markers.
     */
    class BulletMarker
}
