/*
 * Tests the chat library's message store and its attachment JSON under Robolectric. Two tests feed
 * JSON message arrays into the store, which they reach through the singleton's config, and then
 * read its pages back flattened in order. The third test serialises a Message with one attachment
 * and parses it again. Each store test creates the singleton from the test application, and the
 * singleton is cleared after every test, so no stored messages carry over between tests.
 */
package app.chat

import app.attachment.Attachment
import app.attachment.Message
import app.chat.adapter.Mitanix
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat library's own rules: message pages ordering and merging, attachment JSON. */
@RunWith(RobolectricTestRunner::class)
class ChatMessagesTest {

    /**
     * Builds the least JSON the store parses for one agent message; callers chain extra fields
     * such as synced_with_server or attachments onto the returned object.
     */
    private fun message(uuid: String, date: Long, text: String) =
        JSONObject().put("uuid", uuid).put("sender", "agent").put("date", date).put("text", text)

    @After
    fun tearDown() {
        // Clearing the static instance makes the next getOrCreateInstance build a fresh store;
        // without it one test's messages would appear in the next.
        Mitanix.instance = null
    }

    @Test
    fun messagesAreOrderedByDateAndMergedByUuid() {
        val store = Mitanix.getOrCreateInstance(RuntimeEnvironment.getApplication()).config.connection.messageStore

        // The first page is out of date order: b at 2000 comes before a at 1000.
        store.parseMessages(JSONArray().put(message("b", 2000, "deux")).put(message("a", 1000, "un")), null, false, false)
        // The second page brings c at 1500 and a second message with uuid a but different text.
        store.parseMessages(JSONArray().put(message("c", 1500, "entre")).put(message("a", 1000, "un bis")), null, false, false)

        val shown = store.pages.flatMap { it.messages }
        // Expected a (1000), c (1500), b (2000): sorted by date across both pages, with a only
        // once.
        assertEquals(listOf("a", "c", "b"), shown.map { it.uuid })
        // The duplicate keeps its first text "un", so the later copy does not overwrite the known
        // message.
        assertEquals("un", shown.first().text)
    }

    @Test
    fun anUnsentMessageWithAnImageTakesItsServerCopyWithoutOne() {
        val store = Mitanix.getOrCreateInstance(RuntimeEnvironment.getApplication()).config.connection.messageStore
        val image = JSONObject().put("uuid", "f1").put("contentType", "image/jpeg").put("previewURL", JSONObject.NULL)
            .put("filename", "photo.jpg").put("dataURL", "https://chat/f/f1").put("length", 3).put("imageSize", JSONArray().put(0).put(0))
        // First arrives as not yet synced, carrying the image.
        store.parseMessages(JSONArray().put(message("m", 1000, "photo").put("synced_with_server", false)
            .put("attachments", JSONArray().put(image))), null, false, false)

        // The same uuid again, now without attachments or a synced_with_server field.
        store.parseMessages(JSONArray().put(message("m", 1000, "photo")), null, false, false)

        val shown = store.pages.flatMap { it.messages }
        assertEquals(listOf("m"), shown.map { it.uuid })
        // A single merged message that now counts as synced.
        assertTrue(shown.single().syncedWithServer)
    }

    @Test
    fun attachmentSurvivesItsJsonRoundTrip() {
        val json = JSONObject().put("uuid", "u1").put("contentType", "application/pdf")
            .put("previewURL", JSONObject.NULL).put("filename", "billet.pdf").put("dataURL", "https://chat/f/u1")
            .put("length", 42).put("imageSize", JSONArray().put(0).put(0)).put("data", "AQID")
        val message = Message(JSONObject().put("uuid", "m1").put("sender", "user").put("date", 5)
            .put("attachments", JSONArray().put(json)), null)

        // Round trip: toJson, then a new Message built from that JSON; null is passed as the
        // second argument both times.
        val copy = Message(message.toJson(), null).attachments.items.single()

        assertEquals("billet.pdf", copy.filename)
        // A JSON null previewURL must come back as Kotlin null, not as a string.
        assertEquals(null, copy.previewUrl)
        assertEquals("https://chat/f/u1", copy.dataUrl)
        assertArrayEquals(byteArrayOf(1, 2, 3), copy.data)
        // The icon is compared with one built straight from the source JSON, so it depends only on
        // fields that survive the round trip.
        assertEquals(Attachment(json).icon, copy.icon)
    }
}
