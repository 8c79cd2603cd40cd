package com.rennerel.transcribe.utils.export

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextPaint
import androidx.core.content.FileProvider
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ExportUtil {
    fun shareTextFile(ctx: Context, data: String): Intent {
        try {
            // exportTextFile swallows its own IOException, so the share can still be built for a
            // stale or missing file.
            exportTextFile(data, ctx)
            //prepare sharing option
            val inputFilePath = File(ctx.filesDir, "TranscribedData.txt")
            val fileURI =
                FileProvider.getUriForFile(
                    ctx,
                    ctx.packageName.toString() + ".provider",
                    inputFilePath,
                )
            // Share text file
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_STREAM, fileURI)
            // Without this grant, the receiving app cannot open the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return share
        } catch (e: IOException) {
            e.printStackTrace()
            // The exception is rethrown after logging, so callers must handle a failure to build
            // the Uri.
            throw e
        }
    }

    private fun exportTextFile(data: String, ctx: Context) {
        try {
            val out =
                OutputStreamWriter(
                    ctx.openFileOutput("TranscribedData.txt", Context.MODE_PRIVATE),
                )
            out.write(data)
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun getImagesFromPDF(pdfFilePath: File, context: Context) {
        var imagesList: MutableList<Bitmap> = java.util.ArrayList()
        val fd = ParcelFileDescriptor.open(pdfFilePath, ParcelFileDescriptor.MODE_READ_ONLY)
        PdfRenderer(fd).also {
            val pageCount = it.pageCount
            for (i in 0 until pageCount) {
                val page = it.openPage(i)
                val bitmap = (Bitmap.createBitmap(
                    page.width,
                    page.height,
                    Bitmap.Config.ARGB_8888
                ))
                val canvas = Canvas(bitmap)
                // The white fill gives the JPEG an opaque background, because page rendering
                // leaves areas with no content transparent.
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(bitmap, 0f, 0f, null)

                imagesList.add(
                    bitmap
                )
                // The bitmap was already added to the list, so rendering into the same object
                // still fills that list entry.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()

            }
        }
        try {
            saveAndShareImages(imagesList, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveAndShareImages(imagesList: List<Bitmap>, context: Context) {
        val listOfUri = ArrayList<Uri>()
        for (i in imagesList.indices) {
            // Create a file object and set the path using external file directory
            val file = File(context.getExternalFilesDir("Document"), "TranscribedData-$i.jpg")
            try {
                // Try storing the bitmap into the file
                FileOutputStream(file).use { byteOutput ->
                    // Compress as JPEG into the file
                    imagesList[i].compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        byteOutput
                    )
                }
            } catch (e: IOException) {
                // Print error if file storing fails
                e.printStackTrace()
            } finally {
                // Create a FileProvider Uri path for each image and add it to the listOfUri list
                val path = FileProvider.getUriForFile(
                    context,
                    context.packageName.toString() + ".provider", file
                )
                listOfUri.add(path)
            }
        }

        // The share runs on the main thread because it starts an activity. The delay postpones the
        // chooser by two seconds.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000) // Delay execution for 2 seconds
            shareImagesTemp(listOfUri, context) // Call another function to share the images
        }
    }

    /**
     * Opens a chooser that shares every Uri in images as JPEGs in a single send.
     */
    internal fun shareImagesTemp(images: List<Uri>, context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        // Assigning flags replaces any flags already set, which leaves only the read grant for the
        // receiving app.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM,
            ArrayList(images)
        )
        intent.type = "image/jpeg"
        context.startActivity(
            Intent.createChooser(
                intent,
                "Share images"
            )
        )
    }

    private fun sharePdfFile(pdfFile: File, ctx: Context) {
        try {
            //prepare sharing option
            val fileURI =
                FileProvider.getUriForFile(
                    ctx,
                    ctx.packageName.toString() + ".provider",
                    pdfFile,
                )
            // share PDF file
            val share = Intent(Intent.ACTION_SEND)
            share.type = "application/pdf"
            share.putExtra(Intent.EXTRA_STREAM, fileURI)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ctx.startActivity(Intent.createChooser(share, "Share PDF"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The text is wrapped to lines of at most 73 characters and then laid out into a PDF. When
     * isPdf is false, it is shared as JPEG images instead.
     */
    fun exportSharePdfDataAsString(data: String, context: Context, isPdf: Boolean) {
        // Split the string by newline character
        var listOfLines = data.split("\n")
        // Create a new list to store the modified lines
        val newList: MutableList<String> = ArrayList()
        // Iterate through the lines of original list
        for (line in listOfLines) {
            // Create a string variable to store the individual words
            var temp = ""

            // The appended newline makes the last split token empty, so a blank source line still
            // yields one entry and keeps its vertical gap in the PDF.
            var words = (line + "\n").split("\\s+".toRegex())

            // Iterate through the words of each line
            for (word in words) {
                // Calculate the length of the next string after adding the word
                var nextStringLength = temp.length + word.length + 1
                // If the character count is less than or equal to 73, keep adding words to the temporary string
                if (nextStringLength <= 73) {
                    temp += word + " "
                } else {
                    // If the character count exceeds 73, add the temporary string to the new list and reset
                    newList.add(temp.trim().toString() + "")
                    // A single word longer than 73 characters is never split here. It becomes its
                    // own line, and any remaining overflow is left to the width check in
                    // exportToPdf.
                    temp = ""
                    // Append the current word to the temporary string
                    temp += word + " "
                }
            }
            // Add any remaining words in the temporary string to the new list
            if (temp.isNotEmpty()) {
                newList.add(temp.trim().toString() + "")
            }
        }
        exportToPdf(newList, context, isPdf)
    }

    private fun exportToPdf(list: List<String>, context: Context, isPdf: Boolean) {
        val pdfTextContent = PdfDocument()

        // 595 by 842 points is the A4 size at 72 points per inch.
        val pageWidth = 595 // Width of one page
        val pageHeight = 842 // Height of one page
        val currentPage = 1
        var currentY = 0f

        val pageInfo =
            PdfDocument.PageInfo.Builder(pageWidth, pageHeight, currentPage).create()
        var page = pdfTextContent.startPage(pageInfo)
        var content = page.canvas

        val textPaint = android.text.TextPaint()
        // Set initial starting point for the text
        var margin = 40f
        currentY = margin
        // Loop through the lines
        for (i in list) {
            // Set text size
            textPaint.textSize = 16f
            // Calculate the total width of the string
            var totalWidth = textPaint.measureText(i)
            // Check if the entire string can fit within the current page's width from its x offset
            if (margin - 10f + totalWidth <= pageWidth) {
                // Check if there is enough space to draw the string within the current page's height
                if (currentY + textPaint.textSize <= pageHeight) {
                    // Draw the string within the current page if there is enough space
                    content.drawText(i, margin - 10f, currentY, textPaint)
                    // Update currentY to set the starting position for the next string, plus a margin of 10
                    currentY += textPaint.textSize + 10
                } else {
                    // If there is not enough space within the current page's height, finish the current page
                    pdfTextContent.finishPage(page)
                    // Create a new page with the updated page number
                    val newPageInfo =
                        PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pdfTextContent.pages.size + 1)
                            .create()
                    page = pdfTextContent.startPage(newPageInfo)
                    content = page.canvas
                    // Reset currentY to the default starting point of the new page
                    currentY = margin - 10f
                    // Draw the string on the new page at the default starting point
                    content.drawText(i, margin - 10f, currentY, textPaint)
                    // Update currentY to set the starting position for the next string, plus a margin of 10
                    currentY += textPaint.textSize + 10
                }
            } else {
                // The string needs to be broken into multiple lines
                val lines = breakTextIntoLines(i, textPaint)
                // Iterate through each line generated by breaking the text
                for (line in lines) {
                    // Check if there is enough space within the current page's height for the next line
                    if (currentY + textPaint.textSize <= pageHeight) {
                        // Draw the next line on the current page at the current position
                        content.drawText(line, margin + 10f, currentY, textPaint)
                        // Update currentY to set the starting position for the next line, plus a margin of 10
                        currentY += textPaint.textSize + 10
                    } else {
                        // If there is not enough space within the current page's height, finish the current page
                        pdfTextContent.finishPage(page)
                        // Create a new page with the updated page number
                        val newPageInfo =
                            PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pdfTextContent.pages.size + 1)
                                .create()
                        page = pdfTextContent.startPage(newPageInfo)
                        content = page.canvas
                        // Reset currentY to the default starting point of the new page
                        currentY = margin
                        // Draw the next line on the new page at the default starting point
                        content.drawText(line, margin + 10f, currentY, textPaint)
                        // Update currentY to set the starting position for the next line, plus a margin of 10
                        currentY += textPaint.textSize + 10
                    }
                }
            }
        }
        // Finish the last page
        pdfTextContent.finishPage(page)

        var pdfFile: File
        pdfFile = MediaConversion.createImagesFile("Documents", ".pdf", context, "TranscribedData")

        try {
            val fos: FileOutputStream
            fos = (FileOutputStream(pdfFile))
            pdfTextContent.writeTo(fos)
            // In PDF mode the document is closed before sharing. In image mode it stays open until
            // the rendered pages have been exported.
            if (isPdf) {
                pdfTextContent.close()
                sharePdfFile(pdfFile, context)
            } else {
                MediaConversion.createImagesFile("Documents", ".jpg", context, "TranscribedData")
                try {
                    // The PDF was just written to pdfFile, and its pages are now rasterised back
                    // into bitmaps to produce one JPEG per page.
                    getImagesFromPDF(pdfFile, context)
                    pdfTextContent.writeTo(ByteArrayOutputStream())
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    pdfTextContent.close()
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun breakTextIntoLines(text: String, paint: android.text.TextPaint): List<String> {
        val lines = mutableListOf<String>()
        var currentLine = ""
        val words = text.split("\\s+".toRegex())
        for (word in words) {
            val lineWithWord = if (currentLine.isEmpty()) word else "$currentLine $word"
            // The limit is the 595 page width less the x offset of 50 at which exportToPdf draws
            // broken lines. A single word wider than this still lands alone on a line.
            if (paint.measureText(lineWithWord) <= 595 - 50) {
                currentLine = lineWithWord
            } else {
                // If the first word already exceeds the width, an empty string is added here
                // before that word.
                lines.add(currentLine)
                currentLine = word
            }
        }
        if (currentLine.isNotEmpty()) {
            lines.add(currentLine)
        }
        return lines
    }

    /**
     * Returns false only when an IOException occurs. The file goes in the app-specific external
     * directory that shareSRTFile reads from.
     */
    fun saveSRTToFile(context: Context, srtContent: String, fileName: String): Boolean {
        try {
            val file = File(context.getExternalFilesDir(null), fileName)
            val writer = FileWriter(file)
            writer.write(srtContent)
            writer.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The file must already exist under the same name, which is written by saveSRTToFile.
     */
    fun shareSRTFile(context: Context, fileName: String) {
        val file = File(context.getExternalFilesDir(null), fileName)
        val fileURI = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_STREAM, fileURI)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(share, "Share SRT File"))
    }
}
