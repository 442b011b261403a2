/*
 * Runs the in-app customer chat end to end under Robolectric. Each test signs in, waits for Home
 * to register the chat SDK, then opens the chat from the More tab and exchanges messages with the
 * chat server that StubbedApp provides. The server side is read and driven through app.control
 * (stored conversation, agent messages, forced failures) and through app.calls, the request log;
 * the UI side is read from the message list's texts and views. The SDK posts delayed work on the
 * main looper, so waits go through tick, which advances the looper clock in small steps. tearDown
 * disconnects, stops the request queue and clears the singleton so that no state reaches the next
 * test.
 */
package fr.velbemex.compagnonpro.android.services.mitanix

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.RemoteInput
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.attachment.Message
import app.attachment.PlaceLocation
import app.chat.ChatUtils
import app.chat.adapter.ChatFragment
import app.chat.adapter.ChatManager
import app.chat.adapter.MessagingClient
import app.chat.adapter.Mitanix
import com.google.firebase.messaging.RemoteMessage
import com.mitanix.dimelosdk.main.AttachmentActivity
import com.mitanix.dimelosdk.main.ChatActivity
import com.mitanix.dimelosdk.main.ReplyBroadcastReceiver
import com.mitanix.dimelosdk.main.StartAndValidateAttachmentProvider
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.services.fcm.CustomFirebaseMessagingService
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.plus.PlusFragment
import fr.velbemex.compagnonpro.testing.HomeScreens
import fr.velbemex.compagnonpro.testing.StubbedApp
import i.d.a.c.capability.CapabilityChecks
import i.d.a.c.capability.MapsAvailability
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.Base64
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The customer-service chat, opened from More as a signed-in traveller, against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ChatTest {

    /**
     * As a JUnit rule, a fresh app and backend exist for each test.
     */
    @get:Rule
    val app = StubbedApp()
    /**
     * Assigned in setUp once Home is launched; every test goes through it to reach tabs and views.
     */
    private lateinit var screens: HomeScreens

    @Before
    fun setUp() {
        // the chat SDK is a static: StubbedApp gives a fresh one per test, as in a new process; so is FileProvider's cache of folders
        screens = HomeScreens(app, app.launch<HomeActivity>(app.startSignedIn("claire.martin@example.com")))
        // Waits up to 10 s for the trips screen, the first one Home shows.
        screens.waitFor(MesVoyagesFragment::class.java, 10000)
        // Home sets the chat up for the signed-in user
        check(tick { Mitanix.getInstance().config.apiClient.state == 2 }) { "the chat did not register" }
    }

    @After
    fun tearDown() {
        // Order matters: disconnect first, then stop the SDK's request queue so no reply lands in
        // a later test, then drop the static instance.
        MyMitanix.disconnect()
        Mitanix.getInstance().config.apiClient.requestQueue.stop()
        Mitanix.instance = null
    }

    /**
     * Runs the main looper with its clock moving as real time does, for the chat's delayed work
     * (registration and mark-read 500 ms later, resend delays), until the condition holds.
     */
    private fun tick(ms: Long = 10000, until: () -> Boolean): Boolean {
        // The deadline is wall-clock time, not looper time: each round advances the looper by 50
        // ms, so 10 s of waiting covers far more simulated time.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return true
            // A real sleep lets network threads post their replies, which the next idleFor then
            // runs.
            Thread.sleep(20)
        }
        // False on timeout; callers wrap the result in assertTrue or check.
        return false
    }

    /**
     * The server's copy of user IUC000123's conversation, read through the control endpoint as a
     * JSON array in stored order.
     */
    private fun stored() = app.control("chatConversation", JSONObject().put("userId", "IUC000123").toString()).getJSONArray("messages")

    /**
     * Only rows bound in the RecyclerView count, so a message that has not been drawn yet is
     * absent.
     */
    private fun shownTexts(chat: ChatFragment) = StubbedApp.texts(chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!)

    /** More → "Messagerie": the chat screen with the conversation loaded. */
    private fun openChat(): ChatFragment {
        // Switches Home to its More tab and returns that fragment.
        val plus = screens.pick("Plus", PlusFragment::class.java)
        plus.requireView().findViewById<View>(R.id.plus_mitanix)!!.performClick()
        // The click starts ChatActivity by intent; launching that intent yields the activity whose
        // chatFragment is used.
        val chat = app.launch<ChatActivity>(shadowOf(screens.home).nextStartedActivity).chatFragment
        // The conversation counts as loaded once a text starting with "Votre demande" is drawn; on
        // timeout the message lists what was shown.
        check(tick { shownTexts(chat).any { it.startsWith("Votre demande") } }) { shownTexts(chat).toString() }
        return chat
    }

    @Test
    fun openTheChatShowsTheStoredConversationAndMarksItRead() {
        val plus = screens.pick("Plus", PlusFragment::class.java)
        // One unread message is counted before the chat is ever opened.
        assertEquals("1 nouveau message", plus.requireView().findViewById<TextView>(R.id.plus_mitanix_nbmessage)!!.text.toString())
        // and on the toolbar's chat badge
        assertEquals("1", screens.home.findViewById<TextView>(R.id.notif_number)!!.text.toString())
        // A non-zero width shows the badge has not squeezed the toolbar title out.
        assertTrue("the badge leaves the title room", title(screens.home.findViewById(R.id.toolbar)!!).width > 0)

        val chat = openChat()
        val texts = shownTexts(chat)
        assertTrue(texts.toString(), texts.containsAll(listOf("Bonjour, puis-je changer de voiture sur mon billet Paris - Lyon ?",
            "Bonjour Madame Martin, oui : vous pouvez échanger votre place depuis l'application.",
            "Votre demande de remboursement a bien été enregistrée.")))
        // read once shown: on the server, then the count
        assertTrue(tick { stored().getJSONObject(2).getBoolean("read") })
        assertTrue(tick { Mitanix.getInstance().unreadCount == 0 })
    }

    private fun send(chat: ChatFragment, text: String) {
        // Typed into the input field, then sent with the send button, as a user would.
        chat.requireView().findViewById<EditText>(R.id.mitanix_message_field)!!.setText(text)
        chat.requireView().findViewById<View>(R.id.mitanix_send_button)!!.performClick()
    }

    /**
     * The last element of the server's array, which is the most recently stored message.
     */
    private fun lastStored() = stored().let { it.getJSONObject(it.length() - 1) }

    @Test
    fun aTextSentIsStoredOnTheServerAndShown() {
        val chat = openChat()
        send(chat, "Merci, et pour le retour ?")
        assertTrue(tick { lastStored().optString("text") == "Merci, et pour le retour ?" })
        assertEquals("user", lastStored().getString("sender"))
        assertTrue(shownTexts(chat).contains("Merci, et pour le retour ?"))
        // The input field is cleared after a send.
        assertEquals("", chat.requireView().findViewById<EditText>(R.id.mitanix_message_field)!!.text.toString())
    }

    /** The customer service writes [message] (text, optional structured_content and attachment); its chat push reaches the app. */
    private fun agentSays(message: JSONObject): JSONObject {
        // The control call stores the message as the agent's and answers with both the stored
        // message and the push payload for it.
        val answer = app.control("chatAgentMessage", message.put("userId", "IUC000123").toString())
        val push = answer.getJSONObject("push")
        // RemoteMessage reads its data from a Bundle of strings, so every push key is copied as a
        // string.
        val data = Bundle().apply { push.keys().forEach { putString(it, push.getString(it)) } }
        Robolectric.setupService(CustomFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        // an open chat fetches what the push does not carry once its helper's delay is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Callers get the stored message back so they can match replies to its uuid.
        return answer.getJSONObject("message")
    }

    @Test
    fun anAgentMessageArrivesByPushAndIsMarkedRead() {
        val chat = openChat()
        // Waits for the mark-read from opening to finish first, so the final zero must come from
        // reading the new message.
        assertTrue(tick { Mitanix.getInstance().unreadCount == 0 })
        agentSays(JSONObject().put("text", "Un conseiller vous rappelle."))

        assertTrue(tick { shownTexts(chat).contains("Un conseiller vous rappelle.") })
        // lastStored is now the agent's message; it is marked read because the chat is open.
        assertTrue(tick { lastStored().getBoolean("read") })
        assertTrue(tick { Mitanix.getInstance().unreadCount == 0 })
    }

    @Test
    fun theMessagesQuerySendsPlainDigitsInAnyLocale() {
        val before = Locale.getDefault()
        // Switches the JVM-wide default locale to Arabic, where locale-aware number formatting
        // need not produce 0-9.
        Locale.setDefault(Locale("ar"))
        try {
            // opening it fetches the page before the unread message too: until=<a date>
            openChat()
            // Reads the stub's call log and collects every non-empty since or until query value.
            val bounds = {
                val calls = JSONArray(URL(app.stub.baseUrl() + "/__stub/calls").readText())
                (0 until calls.length()).mapNotNull { calls.getJSONObject(it).optJSONObject("query") }
                    .flatMap { query -> listOf("since", "until").mapNotNull { query.optString(it).ifEmpty { null } } }
            }
            // Waits until at least one bound was sent, so the check below cannot pass on an empty
            // list.
            assertTrue(tick { bounds().isNotEmpty() })
            // Each bound must consist only of ASCII digits.
            assertTrue(bounds().toString(), bounds().all { it.matches(Regex("[0-9]+")) })
        } finally {
            // Restores the locale even when an assertion fails, since the default is shared by the
            // whole JVM.
            Locale.setDefault(before)
        }
    }

    /**
     * How many message POSTs the stub has logged so far.
     */
    private fun posts() = app.calls().count { it == "POST /chat.messaging.example/api/1.0/messages" }

    /** The error (retry) icon shown on a user's text in the chat's list, if any. */
    private fun retryIcon(chat: ChatFragment): View? = chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!.let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.mitanix_user_text_message_error_icon) }.singleOrNull { it.isShown }
    }

    /** Taps a message's retry [icon] and confirms. */
    private fun confirmRetry(icon: View) {
        // The icon opens a confirmation dialog; its positive button confirms.
        icon.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** Opens the chat and sends [text] while the server refuses the next [times] sends: shown with its retry icon. */
    private fun sendRefused(text: String, times: Int): ChatFragment {
        // Makes the stub refuse the next `times` POSTs to the messages path.
        app.control("fail", JSONObject().put("path", "/chat.messaging.example/api/1.0/messages").put("method", "POST").put("times", times).toString())
        val chat = openChat()
        send(chat, text)
        // The failed text is drawn with its retry icon.
        assertTrue(tick { retryIcon(chat) != null })
        return chat
    }

    @Test
    fun aFailedSendShowsRetryAndTheRetrySendsIt() {
        // Two refusals: both the first send and the single resend on reopening fail.
        val chat = sendRefused("Mon train est-il à l'heure ?", 2)
        // Only one POST when the icon appears: the failure has not been resent while the chat
        // stays open.
        assertEquals(1, posts())

        // back to the chat later: the failed message is resent once (no resend loop), and stays failed
        chat.requireActivity().finish()
        // Reopens through the app's own entry point instead of the More tab.
        MyMitanix.openMitanix(screens.home)
        val again = app.launch<ChatActivity>(shadowOf(screens.home).nextStartedActivity).chatFragment
        assertTrue(tick { posts() >= 2 && retryIcon(again) != null })
        // Exactly two POSTs: the reopen resends once and does not keep trying.
        assertEquals(2, posts())

        // the retry button, confirmed: sent
        confirmRetry(retryIcon(again)!!)
        assertTrue(tick { lastStored().optString("text") == "Mon train est-il à l'heure ?" })
        // The third POST is the manual retry, accepted because the stub's refusals are used up.
        assertEquals(3, posts())
        assertTrue(tick { retryIcon(again) == null })
    }

    @Test
    fun aSendFailingAfterTheChatIsClosedLeavesTheAppRunning() {
        // One refusal, so the only send fails.
        app.control("fail", JSONObject().put("path", "/chat.messaging.example/api/1.0/messages").put("method", "POST").put("times", 1).toString())
        val chat = openChat()
        send(chat, "Je ferme le chat.")
        // closed before the server's failure comes back: the chat screen and its fragment are destroyed
        chat.requireActivity().finish()
        // Removing the fragment synchronously destroys its view before the failed reply is
        // handled.
        chat.parentFragmentManager.beginTransaction().remove(chat).commitNow()
        assertTrue(tick { posts() == 1 })
        // Two more seconds of looper time let the failure callback run against the destroyed
        // fragment; the test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun aReplyTypedInTheChatNotificationIsSent() {
        // Builds the intent an inline reply from the chat notification would deliver, with the
        // typed text under KEY_INLINE_REPLY.
        val reply = Intent(screens.home, ReplyBroadcastReceiver::class.java)
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("KEY_INLINE_REPLY").build()), reply,
            Bundle().apply { putString("KEY_INLINE_REPLY", "Je serai en voiture 12.") })
        // Called directly, as the system would deliver the broadcast.
        ReplyBroadcastReceiver().onReceive(screens.home, reply)
        assertTrue(tick { lastStored().optString("text") == "Je serai en voiture 12." })
        assertEquals("user", lastStored().getString("sender"))
    }

    @Test
    fun aRetryWhoseRegistrationFailsLeavesTheMessageToRetryAgain() {
        // One refusal: the send fails and leaves the retry icon in place.
        val chat = sendRefused("Le bar est-il ouvert ?", 1)
        // the chat no longer registered (as after a failed registration), and registering fails again
        Mitanix.getInstance().config.apiClient.state = 0
        // The stub refuses the next register call, so the retry's own registration fails.
        app.control("fail", JSONObject().put("path", "/chat.messaging.example/api/1.0/register").put("times", 1).toString())
        confirmRetry(retryIcon(chat)!!)
        // Two register POSTs means setUp's call plus the refused one; the wait also requires state
        // to differ from 1.
        assertTrue(tick { app.calls().count { it == "POST /chat.messaging.example/api/1.0/register" } == 2 && Mitanix.getInstance().config.apiClient.state != 1 })
        // the list redrawn (as when scrolled): the message offers its retry again
        chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!.adapter!!.notifyDataSetChanged()
        // The rebound row must show the retry icon again.
        assertTrue(tick { retryIcon(chat) != null })
    }

    @Test
    fun aMessagesPageThatIsNotJsonEndsInAnError() {
        val chat = openChat()
        // The next GET on messages answers 200 with a body that is not JSON.
        app.control("fail", JSONObject().put("path", "/chat.messaging.example/api/1.0/messages").put("method", "GET").put("status", 200).put("body", "panne").toString())
        var failed: MessagingClient.ApiError? = null
        // Fetches a page straight through the chat's connection; only onError records anything.
        chat.chatComponent.connection.fetchMessages(20, 0L, 0L, object : ChatManager.MessagesCallback {
            override fun onFetchStart() {}
            override fun onFetchEnd() {}
            override fun onMessages(response: List<Message>?, since: Long, until: Long, hasMoreMessages: Boolean) {}
            override fun onError(apiError: MessagingClient.ApiError) { failed = apiError }
        })
        // The parse failure must reach onError rather than vanish.
        assertTrue(tick { failed != null })
    }

    @Test
    fun aPlaceSentWithoutMapsShowsAsTextAndOnlyATapOpensTheMap() {
        // no maps library here: the place is drawn as a text row
        MapsAvailability.mapsAvailable = false
        try {
            // A geo URI made resolvable, so the chat's map start is recorded; the same data is
            // compared at the end.
            val map = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=45.76,4.86(Lyon Part-Dieu)"))
            shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(map,
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "maps.app"; name = "Maps" } })
            val chat = openChat()
            // Sets the place as if picked on the attachment screen, then delivers that screen's OK
            // result to the fragment.
            StartAndValidateAttachmentProvider.selectedPlace = PlaceLocation(JSONObject().put("address", "Lyon Part-Dieu").put("lat", 45.76).put("lng", 4.86).put("d", 100))
            chat.onActivityResult(3, Activity.RESULT_OK, null)
            // Runs the send and the redraw the result posted.
            shadowOf(Looper.getMainLooper()).idle()
            // shown from its first drawing; the message itself keeps no text
            assertTrue(shownTexts(chat).toString(), shownTexts(chat).contains("Lyon Part-Dieu (45.76, 4.86)"))
            val sent = chat.chatComponent.connection.messageStore.pages.flatMap { it.messages }.single { it.hasLocation() }
            // The message text stays empty; the place line is drawn from its location.
            assertEquals("", sent.text)

            val list = chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!
            val place = screens.views(list).single { it is TextView && it.text.toString() == "Lyon Part-Dieu (45.76, 4.86)" }
            // Dispatches each action as a MotionEvent at (2, 2), inside the place's view.
            val touch = { actions: List<Int> -> actions.forEach { place.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, 2f, 2f, 0)) } }
            // Drains every recorded activity start, so each call sees only starts made since the
            // last one.
            val started = { generateSequence { shadowOf(chat.requireActivity()).nextStartedActivity }.toList() }
            // a scroll across it starts nothing, a tap starts the map once
            touch(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL))
            // Down, move and cancel is a scroll, so no map opens.
            assertEquals(0, started().size)
            touch(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down then up is a tap: exactly one start, carrying the geo data.
            assertEquals(listOf(map.data), started().map { it.data })
        } finally {
            // Resets the static flag even when the test fails.
            MapsAvailability.mapsAvailable = null
        }
    }

    /**
     * A blank JPEG of the given size for the server to store and decode.
     */
    private fun jpeg(width: Int = 8, height: Int = 8) = ByteArrayOutputStream().also { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /** The bytes the server keeps for the last stored message's attachment. */
    private fun sentFile(): ByteArray? = lastStored().optJSONArray("attachments")?.optJSONObject(0)?.let {
        // Downloads the stored file from the stub by its attachment uuid.
        URL(app.stub.baseUrl() + "/chat.messaging.example/files/" + it.getString("uuid")).readBytes()
    }

    /** The photo reached the server: a JPEG (the app re-encodes it) of the picture's size. */
    private fun assertSentImage(width: Int, height: Int) {
        assertEquals("image/jpeg", lastStored().getJSONArray("attachments").getJSONObject(0).getString("contentType"))
        // Decoded to compare sizes, since re-encoding changes the bytes.
        val sent = BitmapFactory.decodeByteArray(sentFile(), 0, sentFile()!!.size)
        assertEquals(listOf(width, height), listOf(sent.width, sent.height))
    }

    /**
     * The attachment button opens the footer holding the gallery strip and the camera button.
     */
    private fun openFooter(chat: ChatFragment) = chat.requireView().findViewById<View>(R.id.mitanix_attachment_image_view)!!.performClick()

    @Test
    fun anImagePickedInTheGalleryStripIsSent() {
        // An 8 by 6 JPEG in app storage, whose path FakeMediaStore returns.
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "photo.jpg").apply { writeBytes(jpeg(8, 6)) }
        FakeMediaStore.path = photo.path
        // Registered under the media authority, so the gallery's queries reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // Storage permission is granted so the gallery can list images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = openChat()
        openFooter(chat)
        val gallery = chat.requireView().findViewById<RecyclerView>(R.id.gallery_list_view)!!
        // One row, the single image the provider returns.
        check(tick { gallery.childCount == 1 }) { "the gallery strip stays empty" }
        gallery.getChildAt(0).findViewById<View>(R.id.image_clickable_frame)!!.performClick()
        check(tick { chat.selectedImagePaths.isNotEmpty() })
        chat.requireView().findViewById<View>(R.id.mitanix_send_button)!!.performClick()
        assertTrue(tick { sentFile() != null })
        // The server holds an 8 by 6 JPEG.
        assertSentImage(8, 6)
    }

    @Test
    fun aCameraPhotoIsSent() {
        val application = RuntimeEnvironment.getApplication()
        // (photos allowed too: an unanswered permission request would take the camera's result)
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A camera feature and an activity that resolves the capture intent, so the camera button
        // has something to start.
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(application.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        // Resets the static camera flag so no value from another test carries over.
        CapabilityChecks.cameraAllowed = null
        val chat = openChat()
        openFooter(chat)
        chat.requireView().findViewById<View>(R.id.photo_camera_image_view)!!.performClick()
        // the attachment screen asks the camera app for a photo in its file, then hands it back
        val toProvider = shadowOf(chat.requireActivity()).nextStartedActivityForResult.intent
        val provider = Robolectric.buildActivity(StartAndValidateAttachmentProvider::class.java, toProvider).setup().get()
        val capture = shadowOf(provider).nextStartedActivityForResult.intent
        // Writes the photo to the file the capture was asked to fill before reporting success.
        File(ChatUtils.cameraFilePath).writeBytes(jpeg(6, 4))
        shadowOf(provider).receiveResult(capture, Activity.RESULT_OK, null)
        // Hands the attachment screen's result back to the chat, completing the round trip.
        shadowOf(chat.requireActivity()).receiveResult(toProvider, shadowOf(provider).resultCode, shadowOf(provider).resultIntent)
        assertTrue(tick { sentFile() != null })
        // The server holds a 6 by 4 JPEG.
        assertSentImage(6, 4)
    }

    /** The text view that shows [bar]'s title. */
    private fun title(bar: Toolbar) = screens.views(bar).filterIsInstance<TextView>().single { it.text == bar.title }

    /** The attachment of the last message shown in the chat's list. */
    private fun lastAttachment(list: RecyclerView) = screens.views(list).lastOrNull { it.id == R.id.image && it.isShown }

    @Test
    fun anAgentImageOpensInTheAttachmentScreen() {
        val chat = openChat()
        // pushed while the chat is open: the push does not carry the image, the open chat fetches it
        agentSays(JSONObject().put("text", "Voici votre billet.")
            .put("attachment", JSONObject().put("contentType", "image/jpeg").put("data", Base64.getEncoder().encodeToString(jpeg()))))
        val list = chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!
        check(tick { lastAttachment(list) != null })
        lastAttachment(list)!!.performClick()
        val viewer = app.launch<AttachmentActivity>(shadowOf(chat.requireActivity()).nextStartedActivity)
        // Waits until the flipper shows its second child.
        assertTrue(tick { viewer.findViewById<ViewFlipper>(R.id.attachment_layout)!!.displayedChild == 1 })
        // its toolbar shows the title, the background image leaving it room
        val title = title(viewer.findViewById(R.id.toolbar)!!)
        val image = viewer.findViewById<View>(R.id.myToolbarBackground)!!
        // The background image must lie wholly left or right of the title's span; the message
        // gives both spans.
        assertTrue("title ${title.left}-${title.right}, image ${image.left}-${image.right}", title.text.isNotEmpty() && title.width > 0 && (image.right <= title.left || image.left >= title.right))
    }

    @Test
    fun anAgentFileNoAppCanViewIsDownloadedAndShared() {
        // Raw bytes compared byte for byte after the download.
        val pdf = "%PDF-1.4 horaires".toByteArray()
        agentSays(JSONObject().put("text", "Vos horaires.")
            .put("attachment", JSONObject().put("contentType", "application/pdf").put("filename", "horaires.pdf").put("data", Base64.getEncoder().encodeToString(pdf))))
        // Opened after the push, so the message arrives through the conversation fetch.
        val chat = openChat()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!
        check(tick { lastAttachment(list) != null })
        // no app views a PDF here: it is downloaded, then offered to share, readable by the chosen app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        lastAttachment(list)!!.performClick()
        // Turned off again so later starts are recorded without needing a resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        assertTrue(tick { shadowOf(chat.requireActivity()).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_SEND })
        val share = shadowOf(chat.requireActivity()).nextStartedActivityForResult.intent
        // The share grants the receiving app read access to the file's URI.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The file is written to the app's external files directory under its own filename.
        assertArrayEquals(pdf, File(chat.requireActivity().getExternalFilesDir(null), "horaires.pdf").readBytes())
    }

    @Test
    fun aQuickReplySendsTheChosenOption() {
        // Each option has a title shown on screen, a text sent as the reply and a payload.
        val options = JSONArray()
            .put(JSONObject().put("identifier", "oui").put("title", "Oui").put("text", "Oui, rappelez-moi").put("payload", "rappel-oui"))
            .put(JSONObject().put("identifier", "non").put("title", "Non").put("text", "Non merci").put("payload", "rappel-non"))
        val chat = openChat()
        val inputBar = chat.requireView().findViewById<View>(R.id.mitanix_chat_inputbar)!!
        // The input bar is visible before the question arrives.
        assertTrue(inputBar.isShown)
        // pushed while the chat is open, the options only: the input bar hides as the agent asks
        val asked = agentSays(JSONObject().put("text", "Souhaitez-vous être rappelée ?")
            .put("structured_content", JSONObject().put("type", "select")
                .put("content", JSONObject().put("items", options).put("inputBarVisible", false))))
        val list = chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!
        check(tick { StubbedApp.texts(list).contains("Oui") }) { StubbedApp.texts(list).toString() }
        assertFalse(inputBar.isShown)
        // Taps the option by its title.
        screens.click("Oui", list)
        assertTrue(tick { lastStored().optString("text") == "Oui, rappelez-moi" })
        // The reply carries the chosen option's payload and refers to the question's uuid.
        assertEquals("rappel-oui", lastStored().getString("structured_reply_uuid"))
        assertEquals(asked.getString("uuid"), lastStored().getString("in_reply_to_uuid"))
        // the reply is the last row now: the bar is back
        assertTrue(tick { inputBar.isShown })
    }
}

/** The device's media store, holding one image at [path]. */
class FakeMediaStore : ContentProvider() {
    /**
     * Set by the test before the provider is created.
     */
    companion object { var path = "" }
    override fun onCreate() = true
    /**
     * Every query returns one row with id 1 and the path, whatever the uri, projection or
     * selection.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(arrayOf("_id", "_data")).apply { addRow(arrayOf<Any>(1L, path)) }
    override fun getType(uri: Uri): String? = null
    /**
     * Inserts, deletes and updates change nothing.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
