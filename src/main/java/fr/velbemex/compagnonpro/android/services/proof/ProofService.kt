/*
 * Turns proof entities into either queued PDF downloads or an email draft. download hands every
 * URL of every entry to the system DownloadManager, naming each file from the entry's pnr, the
 * time and a running number. share sorts the entries by departure, builds the body twice through
 * getBody (plain text and HTML) and passes both to an email app through a mailto intent. Every
 * method reads strings and services from the application's context, so the application instance
 * must already exist.
 */
package fr.velbemex.compagnonpro.android.services.proof

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import i.d.a.formatDate
import i.d.a.formatTo
import date.format.DateFormatPattern
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity
import java.util.Date
import org.threeten.bp.ZonedDateTime

class ProofService private constructor() {

    companion object {
        val TAG: String = ProofService::class.java.name

        private var instance: ProofService? = null

        /**
         * Builds the instance on the first call and checks again inside the lock, so two threads
         * that both pass the first test still create only one; every later call returns that
         * instance.
         */
        fun getInstance(): ProofService? {
            if (instance == null) {
                synchronized(ProofService::class.java) {
                    if (instance == null) {
                        instance = ProofService()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Lines are appended per URL as the loop runs, but the heading needs the user's name and the
     * first and last departure dates, which are known only after the loop, so it is inserted at
     * the front at the end.
     */
    private fun getBody(justificatifs: List<JustificatifEntity>, htmlVersion: Boolean): String {
        val breakLine = if (htmlVersion) "<br/>" else System.getProperty("line.separator")!!

        val builder = StringBuilder(CompagnonProApplication.getInstance().applicationContext.getString(R.string.liste_justificatifs_share_body_suite))
        builder.append(breakLine)
        builder.append(breakLine)
        var dateDepart: ZonedDateTime? = null
        var dateArrivee: ZonedDateTime? = null

        for (justificatifEntity in justificatifs) {
            // Keeps the earliest departure. An entry with no date never replaces a date already
            // held, and while nothing is held the next entry's date is taken, null or not.
            if (dateDepart != null && justificatifEntity.dateDepart?.isBefore(dateDepart) == true) {
                dateDepart = justificatifEntity.dateDepart
            } else if (dateDepart == null) {
                dateDepart = justificatifEntity.dateDepart
            }
            // The end of the range also comes from dateDepart, as the latest departure: for
            // entries leaving on the 3rd and the 10th the heading covers the 3rd to the 10th.
            if (dateArrivee != null && justificatifEntity.dateDepart?.isAfter(dateArrivee) == true) {
                dateArrivee = justificatifEntity.dateDepart
            } else if (dateArrivee == null) {
                dateArrivee = justificatifEntity.dateDepart
            }
            // One line per URL, so an entry with two URLs appears twice, and an entry with null
            // urls adds no line but still counts for the date range.
            justificatifEntity.urls?.forEach {
                if (htmlVersion) {
                    builder.append("<a href=\"").append(it).append("\">")
                    builder.append(CompagnonProApplication.getInstance().applicationContext.getString(R.string.liste_justificatifs_share_body_justif,
                            justificatifEntity.libelleOrigine, justificatifEntity.libelleDestination,
                            justificatifEntity.dateDepart.formatTo(DateFormatPattern.DD_MM_YYYY)))
                    builder.append("</a>")
                    builder.append(breakLine)
                } else {
                    builder.append(CompagnonProApplication.getInstance().applicationContext.getString(R.string.liste_justificatifs_share_body_justif,
                            justificatifEntity.libelleOrigine, justificatifEntity.libelleDestination,
                            justificatifEntity.dateDepart.formatTo(DateFormatPattern.DD_MM_YYYY)))
                    builder.append(" : ")
                    builder.append(it)
                    builder.append(breakLine)
                }
            }
        }

        val compteUtilisateur = AppDatabase.getCompteUtilisateur()
        val premierePartie = CompagnonProApplication.getInstance().applicationContext.getString(R.string.liste_justificatifs_share_body,
                compteUtilisateur?.compteUtilisateurEntity?.prenom, compteUtilisateur?.compteUtilisateurEntity?.nom,
                dateDepart.formatTo(DateFormatPattern.DD_MM_YYYY), dateArrivee.formatTo(DateFormatPattern.DD_MM_YYYY)) + breakLine + breakLine

        builder.insert(0, premierePartie)
        return builder.toString()
    }

    fun download(justificatifs: List<JustificatifEntity>) {
        val applicationContext = CompagnonProApplication.getInstance().applicationContext
        // Chooses the singular or plural message from the number of URLs across all entries: two
        // entries with one URL each give 2, so the plural text is shown.
        Toast.makeText(applicationContext, applicationContext.getString(if (justificatifs.mapNotNull { it.urls }.flatten().size == 1) R.string.liste_justificatifs_telecharger_pdf else R.string.liste_justificatifs_telecharger_pdfs),
                Toast.LENGTH_LONG).show()
        val downloadmanager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Shared by every entry and incremented before use, so the files of one call are numbered
        // 1, 2, 3 and so on.
        var numero = 0
        justificatifs.forEach { justificatifEntity ->
            justificatifEntity.urls?.forEach {
                val request = DownloadManager.Request(Uri.parse(it.replace("HTTP", "https")))
                request.setMimeType("application/pdf")
                // Each file is named from the entry's pnr, the current time to the second and its
                // number in this download, so files of one pnr enqueued in the same second differ.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        justificatifEntity.pnr + "_" + Date().formatDate(DateFormatPattern.DD_MM_YYYY_HH_MM_SS_COMPACT) + "_" + ++numero + ".pdf")
                request.setNotificationVisibility(1) // notification visible pendant et après le téléchargement
                downloadmanager.enqueue(request)
            }
        }
    }

    fun share(justificatifs: List<JustificatifEntity>) {
        // sortedBy returns a new list ordered by departure, with undated entries first, so the
        // body lists the proofs in chronological order.
        val listeJustificatifsOrdonnee = justificatifs.sortedBy { it.dateDepart }
        try {
            val applicationContext = CompagnonProApplication.getInstance().applicationContext
            // ACTION_SENDTO with the mailto: data set below offers only apps that handle email.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.putExtra(Intent.EXTRA_SUBJECT, CompagnonProApplication.getInstance().applicationContext.getString(R.string.liste_justificatifs_share_subject,
                    Date().formatDate(DateFormatPattern.DD_MM_YYYY, false)))
            intent.putExtra(Intent.EXTRA_TEXT, getBody(listeJustificatifsOrdonnee, false))
            intent.putExtra(Intent.EXTRA_HTML_TEXT, "<html><body>" + getBody(listeJustificatifsOrdonnee, true) + "</body></html>")
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse("mailto:")
            // When no app handles mailto:, the exception is caught and the share does nothing.
            applicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
