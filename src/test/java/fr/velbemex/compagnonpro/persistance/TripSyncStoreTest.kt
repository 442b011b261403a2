/*
 * Robolectric tests run the trip sync against a MockWebServer. Before each test, startServer
 * publishes the server's address in the "compagnonpro.stub" system property, and stopServer clears
 * it afterwards. Each test enqueues one JSON synchro answer, and fetch() blocks on the
 * TravelServices call that consumes it. The first test checks the request path and how dates and
 * nested fields are parsed. The second opens the Room database from its asset and stores the
 * parsed trips through the trip DAO.
 */
package fr.velbemex.compagnonpro.persistance

import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsRequest
import fr.velbemex.compagnonpro.network.services.TravelServices
import fr.velbemex.compagnonpro.persistance.model.Trajet
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

/** The backend's synchro answer parsed by BaseApi, and the trips it carries stored by Room. */
@RunWith(RobolectricTestRunner::class)
class TripSyncStoreTest {

    private val server = MockWebServer()

    /**
     * Holds one trip with one segment, one passenger and one ticket: enough to test offset
     * date-times, a plain date and nested station codes.
     */
    private val synchroAnswer = """
        {"warnings": [],
         "trajets": [{"ref": "T1", "version": 2.0, "pnr": "ABCDEF", "libelleOrigine": "Paris Gare de Lyon",
           "libelleDestination": "Lyon Part-Dieu", "dateDepart": "2026-12-20T08:04:00+01:00",
           "dateArrivee": "2026-12-20T10:02:00+01:00", "dureeEnMin": 118, "aller": true, "refVoyage": "V1",
           "echangeable": true, "annulable": true, "reservationAgence": false,
           "segments": [{"ref": "S1", "numeroTrain": "6601", "classe": "2",
             "origine": {"codeResarail": "FRPLY", "codeUic": "87686006", "libelle": "Paris Gare de Lyon"},
             "destination": {"codeResarail": "FRLPD", "codeUic": "87723197", "libelle": "Lyon Part-Dieu"},
             "dateDepart": "2026-12-20T08:04:00+01:00", "dateArrivee": "2026-12-20T10:02:00+01:00",
             "servicesABord": ["SBAR"]}],
           "passagers": [{"ref": "P1", "prenom": "Anne", "nom": "MARTIN", "dateDeNaissance": "1980-03-14"}],
           "billets": [{"refSegment": "S1", "refPassager": "P1", "codeBarres": "QRDATA",
             "placement": {"numeroVoiture": "12", "numeroSiege": "45"}}],
           "prestations": []}]}
    """.trimIndent()

    @Before
    fun startServer() {
        server.start()
        // trimEnd drops the slash that url("/") ends with, so the property holds the base address
        // without a trailing slash.
        System.setProperty("compagnonpro.stub", server.url("/").toString().trimEnd('/'))
    }

    @After
    fun stopServer() {
        // The property is cleared before shutdown so that later tests do not inherit this server's
        // address.
        System.clearProperty("compagnonpro.stub")
        server.shutdown()
    }

    /**
     * blockingGet waits for the single response, so each fetch uses up one enqueued answer.
     */
    private fun fetch() = TravelServices.fetchTrajets(SynchroTrajetsRequest("U1", true)).blockingGet()

    @Test
    fun synchroAnswerParsesWithItsDates() {
        server.enqueue(MockResponse().setBody(synchroAnswer).setHeader("Content-Type", "application/json"))

        val trajet = fetch().trajets!!.single()

        assertEquals("/ws.backend.example/synchro/trajets", server.takeRequest().path)
        // OffsetDateTime equality compares the offset too, so the parsed value must keep +01:00.
        assertEquals(OffsetDateTime.parse("2026-12-20T08:04:00+01:00"), trajet.dateDepart)
        assertEquals(LocalDate.of(1980, 3, 14), trajet.passagers!!.single().dateDeNaissance)
        assertEquals("87723197", trajet.segments!!.single().destination!!.codeUic)
    }

    @Test
    fun databaseOpensFromItsAssetAndStoresASyncedTrip() {
        val db = AppDatabase.getDatabase()
        // The station table comes from the database's asset, so a known station is present before
        // any sync.
        assertTrue(db.gareDao().getItems().any { it.nom == "Lyon Part-Dieu" })

        server.enqueue(MockResponse().setBody(synchroAnswer).setHeader("Content-Type", "application/json"))
        // Each trip from the network answer is wrapped in a Trajet before the DAO stores it.
        db.trajetDao().insertAndKeepLocalInformations(fetch().trajets!!.map { Trajet(it) })

        // Looks the trip up again by its ref "T1" to read back what Room stored.
        val stored = db.trajetDao().getTrajetByRef("T1")!!
        assertEquals("ABCDEF", stored.trajetEntity.pnr)
        assertEquals("6601", stored.segments!!.single().numeroTrain)
        assertEquals("45", stored.billets!!.single().placement?.numeroSiege)
    }
}
