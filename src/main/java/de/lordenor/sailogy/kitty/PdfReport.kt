/*
 * Lays out a kitty's report as plain text lines, then draws them onto A4 pages with Android's
 * PdfDocument. printPdfReport first builds every line with one currency format, then paginates
 * them below a bold title and writes the document to the given stream.
 */
package de.lordenor.sailogy.kitty

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import app.kitty.model.Member as Kitty
import de.lordenor.sailogy.R
import java.io.OutputStream
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * The evaluation of a kitty as a PDF document: its balance, each member's share and every
 * booking, all in the kitty's currency.
 */
class PdfReport(private val context: Context, private val kitty: Kitty) {

    /**
     * Renders the whole evaluation on A4 pages and writes the finished document to output, which
     * is closed afterwards.
     */
    fun printPdfReport(output: OutputStream) {
        val format = NumberFormat.getCurrencyInstance()
        // When getCurrency gives null, the else branch shows the code itself in place of a symbol.
        val currency = kitty.currency.getCurrency()
        if (currency != null) {
            format.currency = currency
        } else if (format is DecimalFormat) {
            // An unknown code is shown as the currency symbol, as ValueTextView does.
            format.decimalFormatSymbols = format.decimalFormatSymbols.apply { currencySymbol = kitty.currency.code }
        }
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

        val lines = ArrayList<String>()
        lines.add(context.getString(R.string.kitty_balance) + ": " + format.format(kitty.total()))
        lines.add("")
        lines.add(context.getString(R.string.kitty_members))
        for (alias in kitty.aliases) {
            lines.add("$alias: " + format.format(kitty.memberShare(alias)))
        }
        lines.add("")
        lines.add(context.getString(R.string.kitty_bookings))
        for (booking in kitty.bookings) {
            // The member is shown first, then the label; with neither, the column stays empty.
            val who = booking.member ?: booking.label ?: ""
            lines.add(String.format("%s  %s: %s  %s  %s", dateFormat.format(booking.date),
                    booking.localizedCategory(context), who, booking.description,
                    format.format(booking.amount)))
        }

        val document = PdfDocument()
        val titlePaint = Paint().apply { textSize = 18f; typeface = Typeface.DEFAULT_BOLD }
        val textPaint = Paint().apply { textSize = 11f }
        var pageNumber = 1
        var page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create())
        // y is a text baseline: the title sits 18 points below the top margin, and the first line
        // follows two line heights later, at 90.
        var y = MARGIN + 18f
        page.canvas.drawText(kitty.name, MARGIN, y, titlePaint)
        y += 2 * LINE_HEIGHT
        for (line in lines) {
            // The break is checked before each line, so lines are drawn down to a baseline of 802.
            // That gives 45 lines on page one (baselines 90 to 794) and 47 on each later page,
            // which starts at 56.
            if (y > PAGE_HEIGHT - MARGIN) {
                document.finishPage(page)
                pageNumber++
                page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create())
                y = MARGIN + LINE_HEIGHT
            }
            page.canvas.drawText(line, MARGIN, y, textPaint)
            y += LINE_HEIGHT
        }
        // The last page has to be finished before writeTo.
        document.finishPage(page)
        try {
            // use closes output even when writeTo throws, and finally releases the document in
            // both cases.
            output.use { document.writeTo(it) }
        } finally {
            document.close()
        }
    }

    private companion object {
        // A4 in PostScript points
        const val PAGE_WIDTH = 595
        const val PAGE_HEIGHT = 842
        const val MARGIN = 40f
        const val LINE_HEIGHT = 16f
    }
}
