/*
 * Runs a chat screen on top of a connection kept in a retained fragment. onCreate picks up that
 * config. onViewCreated builds the style, the adapter and the input bar. onResume and onPause
 * attach and detach, in matching pairs, the store observer, the session listener, the draft text
 * and the scroll state. Store notifications reach adapterDataObserver, which hands them to
 * postUpdate to run on the main thread; postUpdate also debounces marking messages read, and
 * refreshMessages then adds or removes the welcome entry. Text, gallery, camera, location and
 * structured replies leave through sendClickListener, onActivityResult and sendStructuredAction,
 * which all report to sendCallback, and sendCallback reloads history and drives inputHelper.
 * onPause and onResume use layoutManager, messageField and inputHelper without null checks, so
 * they rely on onCreate and onViewCreated having run.
 */
package app.chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ChatUtils;
import mitanix.chat.ui.ChatHost;
import mitanix.chat.ui.RetainedFragment;
import mitanix.chat.ui.animation.Animations;
import i.d.a.c.capability.CapabilityChecks;
import mitanix.chat.image.ImageResult;
import app.attachment.Attachment;
import app.attachment.Message;
import app.attachment.MessageList;
import app.attachment.MessagePage;
import app.attachment.PlaceLocation;
import app.attachment.WelcomeMessage;
import app.attachment.StructuredAction;
import app.attachment.UnreadCount;
import app.attachment2.CursorRecyclerAdapter;
import app.attachment2.DelayedAction;
import app.attachment2.DownloadFileTask;
import app.attachment2.GalleryAdapter;
import app.attachment2.GalleryLoaderCallbacks;
import app.attachment2.SpacingDecoration;
import app.attachment2.TypefaceBinder;
import com.mitanix.dimelosdk.main.AttachmentActivity;
import com.mitanix.dimelosdk.main.MitanixPermission;
import com.mitanix.dimelosdk.main.ConnectionChangeReceiver;
import com.mitanix.dimelosdk.main.StartAndValidateAttachmentProvider;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen fragment. It registers itself in Mitanix.getInstance().messages while visible and
 * resumed, mirrors the shared message store into its RecyclerView through adapterDataObserver, and
 * keeps a system welcome message in that store while the conversation is empty.
 */
public class ChatFragment extends Fragment implements ChatHost {
    /**
     * Static guard shared by every instance. openAttachment sets it to TRUE before doing anything
     * else and returns early while it is TRUE, and only onResume sets it back to FALSE. A second
     * tap before the fragment resumes is ignored. The flag also stays TRUE when getActivity() was
     * null and nothing opened.
     */
    public static Boolean isOpeningAttachment = Boolean.FALSE;
    /**
     * Static, created by openAttachment when it falls back to downloading, and created again when
     * the calling activity changes. Later calls from the same activity reuse it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Gallery loader created lazily by initAttachmentMenu. sendClickListener reads its adapter to
     * clear the gallery selection, so it must exist whenever selectedImagePaths holds a path.
     */
    public GalleryLoaderCallbacks attachmentMenu;
    public RecyclerView galleryList;
    /**
     * Found in onViewCreated. Its text is stored as a draft in onPause and put back in onResume,
     * and onDestroy drops the reference.
     */
    public EditText messageField;
    /**
     * Last state that updateSendButton applied. The button animates only when the newly computed
     * state differs from this value, so the value has to match what is drawn.
     */
    public boolean sendButtonEnabled = false;
    /**
     * Taken from the retained fragment in onCreate, so the same object and its connection survive
     * activity recreation. onDestroy sets it to null, and isUnavailable treats that as a reason to
     * skip callbacks and posted updates.
     */
    public Mitanix.MitanixConfig chatComponent;
    /**
     * Built once in onCreate. sendCallback.onSendStart schedules it, onPause removes its pending
     * callback, and refreshInputHelper cancels it after each load. onResume starts a fetch only
     * while its paused flag is false.
     */
    public DelayedAction inputHelper;
    public LinearLayoutManager layoutManager;
    /**
     * Captured from layoutManager in onPause and applied once, by onResume or by
     * restoreScrollPosition, after which it is set back to null.
     */
    public Parcelable savedScrollState;
    public RecyclerView messageList;
    public FloatingActionButton openGalleryFab;
    /**
     * A MessageAdapter over the store's own messages list, so adapter positions equal store
     * indices. adapterDataObserver only sends it notify calls and never copies data into it.
     */
    public RecyclerView.Adapter messageAdapter;
    /**
     * Either set by the host before onViewCreated, which then merges resource defaults into it, or
     * created in onViewCreated. getStyleConfig creates an empty one if it is still null.
     */
    public StyleConfig styleConfig;
    /**
     * Paths picked in the gallery. A non-empty list enables the send button. A send uses only the
     * path at index 0 and then clears the list.
     */
    public ArrayList<String> selectedImagePaths;
    public View inputBar;
    /**
     * Main-looper handler that postUpdate creates on first use to run pendingRunnable.
     */
    public Handler handler;
    /**
     * The read-marking task that may be waiting. postUpdate cancels it and schedules a new one on
     * each update, so only the last task of a burst runs.
     */
    public Runnable pendingRunnable;
    /**
     * Set when onViewCreated restores a saved scroll state, so the next onChanged does not jump to
     * the newest message. That onChanged clears it again.
     */
    public boolean restoringScroll;

    /**
     * Gallery selection listener that refreshes the fragment's send button. GalleryAdapter reads
     * the fragment through it.
     */
    public static class GallerySelectionCallback implements GalleryAdapter.GallerySelectionListener {
        /**
         * The fragment whose send button is refreshed. It is held strongly for as long as the
         * gallery adapter keeps this callback.
         */
        public final ChatFragment fragment;

        public GallerySelectionCallback(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSelectionStateChanged(boolean enabled) {
            // The enabled value is ignored. The button state is recomputed from selectedImagePaths
            // and the field text.
            fragment.updateSendButton();
        }
    }

    /**
     * Possible style configuration for the chat view
     */
    public static class StyleConfig {
        // Colors
        public int backgroundColor = -2;
        /**
         * Every color field starts at -2, which marks it as unset. mergeFrom copies only values
         * other than -2, and the tinting helpers skip tinting for -2. As an ARGB int, -2 is
         * 0xFFFFFFFE, so that exact color cannot be requested through these fields.
         */
        public int inputBarColor = -2;
        public int agentTemplateBodyColor = -2;
        public int structuredBodyColor = -2;
        public int structuredItemColor = -2;
        public int structuredItemTappedColor = -2;
        public int templateBorderColor = -2;
        public int sendButtonEnabledColor = -2;
        public int sendButtonDisabledColor = -2;
        public int bottomSheetIconsDisabledColor = -2;
        public int bottomSheetIconsEnabledColor = -2;
        public int userBubbleColor = -2;
        public int agentBubbleColor = -2;
        public int systemBubbleColor = -2;
        public int primaryColor = -2;
        // Colors for bubble with attachment
        public int userAttachmentBubbleColor = -2;
        public int agentAttachmentBubbleColor = -2;
        public int systemAttachmentBubbleColor = -2;
        public int errorIconColor = -2;
        public int agentMessageTextColor = -2;
        public int quickReplyTextColor = -2;
        public int quickReplyTappedTextColor = -2;
        public int quickReplyBorderColor = -2;
        public int quickReplyTappedBorderColor = -2;
        public int quickReplyBackgroundColor = -2;
        public int quickReplyTappedBackgroundColor = -2;
        public int userMessageTextColor = -2;
        public int systemMessageTextColor = -2;
        public int welcomeMessageTextColor = -2;
        public int agentNameColor = -2;
        public int agentTimeColor = -2;
        public int hourTimeColor = -2;
        public int dateColor = -2;
        public int structuredTitleColor = -2;
        public int structuredSubtitleColor = -2;
        public int structuredUrlColor = -2;
        public int structuredItemTextColor = -2;
        public int structuredItemTappedTextColor = -2;
        public int navigationTitleColor = -2;
        public int navigationItemTintColor = -2;
        // Sizes
        public int messageTextSize = 0;
        /**
         * Sizes hold pixels, because loadFromResources truncates getDimension results to int. 0
         * means unset for mergeFrom.
         */
        public int systemMessageTextSize = 0;
        public int agentNameTextSize = 0;
        public int agentTimeTextSize = 0;
        public int hourTimeTextSize = 0;
        public int dateTextSize = 0;
        public int messageFieldTextSize = 0;
        public int structuredTitleTextSize = 0;
        public int structuredSubtitleTextSize = 0;
        public int structuredUrlTextSize = 0;
        public int structuredItemTextSize = 0;
        // Paddings
        public Padding quickReplyItemPadding = null;
        /**
         * Null means unset for mergeFrom. A Padding is replaced as a whole, never one side at a
         * time.
         */
        public Padding agentNamePadding = null;
        public Padding agentTimePadding = null;
        public Padding userMessageBubblePadding = null;
        public Padding agentMessageBubblePadding = null;
        public Padding systemMessageBubblePadding = null;
        public Padding userAttachmentBubblePadding = null;
        public Padding agentAttachmentBubblePadding = null;
        public Padding systemAttachmentBubblePadding = null;
        public Padding structuredItemPadding = null;
        public Padding structuredBodyPadding = null;
        public int structuredSubtitleMarginTop = 0;
        public int structuredUrlMarginTop = 0;
        public int quickReplyBorderWidth = 0;
        public int quickReplyHorizontalSpacing = 0;
        public int quickReplyVerticalSpacing = 0;
        public int quickReplyTextSize = 0;
        // Fonts
        public Typeface navigationTitleTypeface;
        /**
         * Null means unset and leaves the platform default typeface. loadFromResources resets most
         * of these to null; navigationTitleTypeface, structuredSubtitleTypeface and
         * structuredUrlTypeface keep whatever was set earlier.
         */
        public Typeface welcomeMessageTypeface;
        public Typeface structuredTitleTypeface;
        public Typeface agentNameTypeface;
        public Typeface agentTimeTypeface;
        public Typeface systemMessageTypeface;
        public Typeface userMessageTypeface;
        public Typeface agentAttachmentTypeface;
        public Typeface userAttachmentTypeface;
        public Typeface quickReplyTypeface;
        public Typeface dateTypeface;
        public Typeface hourTimeTypeface;
        public Typeface structuredSubtitleTypeface;
        public Typeface structuredUrlTypeface;
        public SimpleDateFormat dateFormat;
        // Animation
        public boolean isAnimated = true;
        // Bubbles
        public final BubbleStyle userBubbleStyle = new BubbleStyle();
        /**
         * These are final, so mergeFrom changes the fields inside them instead of swapping the
         * objects. A drawableRes of 0 means no bubble was chosen.
         */
        public final BubbleStyle agentBubbleStyle = new BubbleStyle();
        public final BubbleStyle systemBubbleStyle = new BubbleStyle();
        public final BubbleStyle userAttachmentBubbleStyle = new BubbleStyle();
        public final BubbleStyle agentAttachmentBubbleStyle = new BubbleStyle();
        public final BubbleStyle systemAttachmentBubbleStyle = new BubbleStyle();

        /**
         * Runnable meant to apply this config to views. onViewCreated installs its onStyleChanged
         * here, and getStyleConfig passes null.
         */
        public Runnable onChangeCallback;

        /**
         * Simple constructor allowing to be updated by a listener
         *
         * @param onChangeCallback the runnable to handle changes on this configuration
         */
        public StyleConfig(Runnable onChangeCallback) {
            this.onChangeCallback = onChangeCallback;
        }

        /**
         * Load a drawable from resources.
         *
         * @param context the context, in practice the view to load drawable into.
         * @param res     the resource file to load from.
         */
        public final Drawable loadDrawable(Context context, int res) {
            // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id, so
            // res must name an existing drawable.
            return DrawableCompat.wrap(ContextCompat.getDrawable(context, res));
        }

        /**
         * Load a drawable from resources and tint it.
         *
         * @param context the context, in practice the view to load drawable into.
         * @param res     the resource file to load from.
         * @param color   the color to tint the drawable, {@code -2} is a no-op.
         */
        public final Drawable loadTintedDrawable(Context context, int res, int color) {
            //load the drawable in the standard way First
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, res));
            //tint it manually if color is set
            if (color != -2) {
                // With color -2 the drawable comes back untinted and keeps the colors from its
                // resource.
                drawable.setTint(color);
            }
            return drawable;
        }

        /**
         * Get the appropriate agent bubble drawable depending if tinted or not
         *
         * @param context the context.
         */
        public Drawable getAgentBubbleDrawable(Context context) {
            // isTinted chooses between the bubble resource tinted with agentBubbleColor and the
            // plain resource. With isTinted true and agentBubbleColor still -2, loadTintedDrawable
            // also leaves the bubble untinted.
            if (agentBubbleStyle.isTinted) {
                return loadTintedDrawable(context, agentBubbleStyle.drawableRes, agentBubbleColor);
            } else {
                return loadDrawable(context, agentBubbleStyle.drawableRes);

            }
        }

        /**
         * Get the appropriate user attachment bubble drawable depending if tinted or not
         *
         * @param context the context.
         */
        public Drawable getUserAttachmentBubbleDrawable(Context context) {
            // Same choice as getAgentBubbleDrawable, using the user attachment bubble style and
            // userAttachmentBubbleColor.
            if (userAttachmentBubbleStyle.isTinted) {
                return loadTintedDrawable(context, userAttachmentBubbleStyle.drawableRes, userAttachmentBubbleColor);
            } else {
                return loadDrawable(context, userAttachmentBubbleStyle.drawableRes);
            }
        }

        /**
         * This is the defaults config for the design elements of the chat view.
         *
         * @param context   the context needed to resolve resources.
         * @param resources the resources needed to resolve dimensions
         */
        public void loadFromResources(Context context, Resources resources) {
            //colors
            backgroundColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_background_color);
            // Sets every color except sendButtonEnabledColor and bottomSheetIconsEnabledColor,
            // which stay -2 unless the host sets them. It also sets all sizes, paddings and bubble
            // styles it lists. It has to run before host values are merged, or it would overwrite
            // them.
            inputBarColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_inputbar_background_color);
            agentTemplateBodyColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_template_with_image_body_background_color);
            structuredBodyColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_body_background_color);
            structuredItemColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_item_background_color);
            structuredItemTappedColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_item_tapped_background_color);
            templateBorderColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_template_border_color);
            sendButtonDisabledColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_send_button_disabled_color);
            bottomSheetIconsDisabledColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_bottom_sheet_icons_disabled_color);

            userBubbleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_user_bubble_color);
            userBubbleStyle.drawableRes = fr.velbemex.compagnonpro.android.R.drawable.row_user_message_bubble;
            // Each default bubble style is marked as tinted, so the default bubbles take their
            // color from the matching bubble color field.
            userBubbleStyle.isTinted = true;

            agentBubbleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_agent_bubble_color);
            agentBubbleStyle.drawableRes = fr.velbemex.compagnonpro.android.R.drawable.row_agent_message_bubble;
            agentBubbleStyle.isTinted = true;

            systemBubbleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_system_bubble_color);
            systemBubbleStyle.drawableRes = fr.velbemex.compagnonpro.android.R.drawable.row_system_message_bubble;
            systemBubbleStyle.isTinted = true;

            userAttachmentBubbleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_user_attachment_bubble_color);
            userAttachmentBubbleStyle.drawableRes = fr.velbemex.compagnonpro.android.R.drawable.row_user_attachment_bubble;
            userAttachmentBubbleStyle.isTinted = true;

            agentAttachmentBubbleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_agent_attachment_bubble_color);
            agentAttachmentBubbleStyle.drawableRes = fr.velbemex.compagnonpro.android.R.drawable.row_agent_attachment_bubble;
            agentAttachmentBubbleStyle.isTinted = true;

            systemAttachmentBubbleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_system_attachment_bubble_color);
            systemAttachmentBubbleStyle.drawableRes = fr.velbemex.compagnonpro.android.R.drawable.row_system_attachment_bubble;
            systemAttachmentBubbleStyle.isTinted = true;

            // Fonts
            structuredTitleTypeface = null;
            // These typefaces are reset to null here, and dateFormat is cleared as well. A later
            // mergeFrom puts back any non-null host value.
            welcomeMessageTypeface = null;
            quickReplyTypeface = null;
            agentNameTypeface = null;
            agentTimeTypeface = null;
            systemMessageTypeface = null;
            userMessageTypeface = null;
            dateTypeface = null;
            agentAttachmentTypeface = null;
            hourTimeTypeface = null;
            userAttachmentTypeface = null;
            dateFormat = null;
            //fill colors not initialized
            TypedValue typedValue = new TypedValue();
            // resolveAttribute with resolveRefs true follows references, so typedValue.data holds
            // the final color when the theme defines colorPrimary. When it does not, the bundled
            // color resource is used.
            primaryColor = context.getTheme().resolveAttribute(fr.velbemex.compagnonpro.android.R.attr.colorPrimary, typedValue, true) ? typedValue.data : ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_color_primary);
            errorIconColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_error_icon_color);
            agentMessageTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_agent_message_text_color);
            quickReplyTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_quick_replies_text_color);
            quickReplyTappedTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_quick_replies_tapped_text_color);
            quickReplyBorderColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_quick_replies_border_color);
            quickReplyTappedBorderColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_quick_replies_tapped_border_color);
            quickReplyBackgroundColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_quick_Replies_background_color);
            quickReplyTappedBackgroundColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_quick_Replies_tapped_background_color);
            userMessageTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_user_message_text_color);
            systemMessageTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_system_message_text_color);
            welcomeMessageTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_welcome_message_text_color);
            agentNameColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_agent_name_color);
            agentTimeColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_time_color);
            hourTimeColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_hour_time_text_color);
            structuredTitleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_title_color);
            structuredSubtitleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_subtitle_color);
            structuredUrlColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_url_color);
            // Chained assignment: the normal and the tapped structured item text both start with
            // the same color.
            structuredItemTappedTextColor = structuredItemTextColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.rc_agent_structured_message_item_color);
            dateColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_date_color);
            navigationTitleColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_navigation_bar_title_color);
            navigationItemTintColor = ContextCompat.getColor(context, fr.velbemex.compagnonpro.android.R.color.mitanix_navigation_bar_item_tint_color);

            // Sizes
            quickReplyTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_text_size);
            // getDimension returns a float in pixels for the current density. The int cast drops
            // the fraction, so 14.7 becomes 14.
            messageTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_message_text_size);
            systemMessageTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_message_text_size);
            agentNameTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_name_text_size);
            agentTimeTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_time_text_size);
            hourTimeTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_hour_time_text_size);
            dateTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_date_text_size);
            messageFieldTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_message_field_text_size);
            structuredTitleTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_title_text_size);
            structuredSubtitleTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_subtitle_text_size);
            structuredUrlTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_url_text_size);
            structuredItemTextSize = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_item_text_size);
            structuredSubtitleMarginTop = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_subtitle_margin_top);
            structuredUrlMarginTop = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_url_margin_top);
            quickReplyBorderWidth = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_border_width);
            quickReplyHorizontalSpacing = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_horizontal_spacing);
            quickReplyVerticalSpacing = (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_vertical_spacing);
            // Paddings
            quickReplyItemPadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_item_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_item_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_item_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_quick_replies_item_bottom_padding)
            );
            // Padding takes its arguments in the order left, top, right, bottom, matching the
            // order of the dimension resources passed to it.
            agentNamePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_name_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_name_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_name_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_name_bottom_padding));
            agentTimePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_time_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_time_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_time_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_time_bottom_padding));
            userMessageBubblePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_message_bubble_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_message_bubble_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_message_bubble_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_message_bubble_bottom_padding));
            agentMessageBubblePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_message_bubble_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_message_bubble_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_message_bubble_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_message_bubble_bottom_padding));
            structuredItemPadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_item_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_item_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_item_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_item_bottom_padding));
            structuredBodyPadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_body_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_body_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_body_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.rc_agent_structured_message_body_bottom_padding)
            );
            systemMessageBubblePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_message_bubble_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_message_bubble_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_message_bubble_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_message_bubble_bottom_padding));
            //paddings for bubble with attachment
            userAttachmentBubblePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_attachment_bubble_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_attachment_bubble_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_attachment_bubble_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_user_attachment_bubble_bottom_padding));
            agentAttachmentBubblePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_attachment_bubble_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_attachment_bubble_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_attachment_bubble_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_agent_attachment_bubble_bottom_padding));
            systemAttachmentBubblePadding = new Padding(
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_attachment_bubble_left_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_attachment_bubble_top_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_attachment_bubble_right_padding),
                    (int) resources.getDimension(fr.velbemex.compagnonpro.android.R.dimen.mitanix_system_attachment_bubble_bottom_padding));
        }

        /**
         * Check if the current agent message bubble drawable resource id is the default one.
         */
        public boolean isAgentBubbleDefault() {
            // Compares with the default agent bubble resource. It stays true after mergeFrom
            // unless the incoming config brought a different non-zero drawableRes.
            return this.agentBubbleStyle.drawableRes == fr.velbemex.compagnonpro.android.R.drawable.row_agent_message_bubble;
        }

        /**
         * Basic merge implementation, merge any defined field from the input, keep unset
         * values from the current instance.
         */
        public void mergeFrom(StyleConfig config) {
            //colors
            navigationTitleColor = config.navigationTitleColor != -2 ? config.navigationTitleColor : navigationTitleColor;
            // Each line takes the incoming value when it is set and keeps the current one
            // otherwise. For example, an incoming navigationTitleColor of -2 keeps the existing
            // color, while 0xFF000000 replaces it.
            navigationItemTintColor = config.navigationItemTintColor != -2 ? config.navigationItemTintColor : navigationItemTintColor;
            backgroundColor = config.backgroundColor != -2 ? config.backgroundColor : backgroundColor;
            inputBarColor = config.inputBarColor != -2 ? config.inputBarColor : inputBarColor;
            agentTemplateBodyColor = config.agentTemplateBodyColor != -2 ? config.agentTemplateBodyColor : agentTemplateBodyColor;
            structuredBodyColor = config.structuredBodyColor != -2 ? config.structuredBodyColor : structuredBodyColor;
            structuredItemColor = config.structuredItemColor != -2 ? config.structuredItemColor : structuredItemColor;
            structuredItemTappedColor = config.structuredItemTappedColor != -2 ? config.structuredItemTappedColor : structuredItemTappedColor;
            templateBorderColor = config.templateBorderColor != -2 ? config.templateBorderColor : templateBorderColor;
            sendButtonDisabledColor = config.sendButtonDisabledColor != -2 ? config.sendButtonDisabledColor : sendButtonDisabledColor;
            sendButtonEnabledColor = config.sendButtonEnabledColor != -2 ? config.sendButtonEnabledColor : sendButtonEnabledColor;
            bottomSheetIconsDisabledColor = config.bottomSheetIconsDisabledColor != -2 ? config.bottomSheetIconsDisabledColor : bottomSheetIconsDisabledColor;
            bottomSheetIconsEnabledColor = config.bottomSheetIconsEnabledColor != -2 ? config.bottomSheetIconsEnabledColor : bottomSheetIconsEnabledColor;
            primaryColor = config.primaryColor != -2 ? config.primaryColor : primaryColor;

            // a drawableRes of `0` means the parameter is not set, so the default one is kept
            userBubbleStyle.drawableRes = config.userBubbleStyle.drawableRes != 0 ? config.userBubbleStyle.drawableRes : userBubbleStyle.drawableRes;
            agentBubbleStyle.drawableRes = config.agentBubbleStyle.drawableRes != 0 ? config.agentBubbleStyle.drawableRes : agentBubbleStyle.drawableRes;
            systemBubbleStyle.drawableRes = config.systemBubbleStyle.drawableRes != 0 ? config.systemBubbleStyle.drawableRes : systemBubbleStyle.drawableRes;

            userBubbleColor = config.userBubbleColor != -2 ? config.userBubbleColor : userBubbleColor;
            agentBubbleColor = config.agentBubbleColor != -2 ? config.agentBubbleColor : agentBubbleColor;
            systemBubbleColor = config.systemBubbleColor != -2 ? config.systemBubbleColor : systemBubbleColor;

            // isTinted has no unset marker, so it is always copied. The incoming flag wins even
            // when it is just the default true.
            userBubbleStyle.isTinted = config.userBubbleStyle.isTinted;
            agentBubbleStyle.isTinted = config.agentBubbleStyle.isTinted;
            systemBubbleStyle.isTinted = config.systemBubbleStyle.isTinted;

            userAttachmentBubbleStyle.drawableRes = (config.userAttachmentBubbleStyle.drawableRes != 0) ? config.userAttachmentBubbleStyle.drawableRes : userAttachmentBubbleStyle.drawableRes;
            agentAttachmentBubbleStyle.drawableRes = (config.agentAttachmentBubbleStyle.drawableRes != 0) ? config.agentAttachmentBubbleStyle.drawableRes : agentAttachmentBubbleStyle.drawableRes;
            systemAttachmentBubbleStyle.drawableRes = (config.systemAttachmentBubbleStyle.drawableRes != 0) ? config.systemAttachmentBubbleStyle.drawableRes : systemAttachmentBubbleStyle.drawableRes;

            userAttachmentBubbleColor = (config.userAttachmentBubbleColor != -2) ? config.userAttachmentBubbleColor : userAttachmentBubbleColor;
            agentAttachmentBubbleColor = (config.agentAttachmentBubbleColor != -2) ? config.agentAttachmentBubbleColor : agentAttachmentBubbleColor;
            systemAttachmentBubbleColor = (config.systemAttachmentBubbleColor != -2) ? config.systemAttachmentBubbleColor : systemAttachmentBubbleColor;

            userAttachmentBubbleStyle.isTinted = config.userAttachmentBubbleStyle.isTinted;
            agentAttachmentBubbleStyle.isTinted = config.agentAttachmentBubbleStyle.isTinted;
            systemAttachmentBubbleStyle.isTinted = config.systemAttachmentBubbleStyle.isTinted;

            // Fonts
            navigationTitleTypeface = config.navigationTitleTypeface != null ? config.navigationTitleTypeface : navigationTitleTypeface;
            agentNameTypeface = config.agentNameTypeface != null ? config.agentNameTypeface : agentNameTypeface;
            agentTimeTypeface = config.agentTimeTypeface != null ? config.agentTimeTypeface : agentTimeTypeface;
            systemMessageTypeface = config.systemMessageTypeface != null ? config.systemMessageTypeface : systemMessageTypeface;
            userMessageTypeface = config.userMessageTypeface != null ? config.userMessageTypeface : userMessageTypeface;
            structuredTitleTypeface = config.structuredTitleTypeface != null ? config.structuredTitleTypeface : structuredTitleTypeface;
            welcomeMessageTypeface = config.welcomeMessageTypeface != null ? config.welcomeMessageTypeface : welcomeMessageTypeface;
            quickReplyTypeface = config.quickReplyTypeface != null ? config.quickReplyTypeface : quickReplyTypeface;
            dateTypeface = config.dateTypeface != null ? config.dateTypeface : dateTypeface;
            agentAttachmentTypeface = config.agentAttachmentTypeface != null ? config.agentAttachmentTypeface : agentAttachmentTypeface;
            hourTimeTypeface = config.hourTimeTypeface != null ? config.hourTimeTypeface : hourTimeTypeface;
            userAttachmentTypeface = config.userAttachmentTypeface != null ? config.userAttachmentTypeface : userAttachmentTypeface;
            // Typefaces and the date format are copied by reference, so both configs then point at
            // the same objects.
            dateFormat = config.dateFormat != null ? config.dateFormat : dateFormat;
            //fill colors not initialized
            agentMessageTextColor = config.agentMessageTextColor != -2 ? config.agentMessageTextColor : agentMessageTextColor;
            quickReplyTextColor = config.quickReplyTextColor != -2 ? config.quickReplyTextColor : quickReplyTextColor;
            quickReplyTappedTextColor = config.quickReplyTappedTextColor != -2 ? config.quickReplyTappedTextColor : quickReplyTappedTextColor;
            userMessageTextColor = config.userMessageTextColor != -2 ? config.userMessageTextColor : userMessageTextColor;
            systemMessageTextColor = config.systemMessageTextColor != -2 ? config.systemMessageTextColor : systemMessageTextColor;
            welcomeMessageTextColor = config.welcomeMessageTextColor != -2 ? config.welcomeMessageTextColor : welcomeMessageTextColor;
            agentNameColor = config.agentNameColor != -2 ? config.agentNameColor : agentNameColor;
            agentTimeColor = config.agentTimeColor != -2 ? config.agentTimeColor : agentTimeColor;
            hourTimeColor = config.hourTimeColor != -2 ? config.hourTimeColor : hourTimeColor;
            structuredTitleColor = config.structuredTitleColor != -2 ? config.structuredTitleColor : structuredTitleColor;
            structuredSubtitleColor = config.structuredSubtitleColor != -2 ? config.structuredSubtitleColor : structuredSubtitleColor;
            structuredUrlColor = config.structuredUrlColor != -2 ? config.structuredUrlColor : structuredUrlColor;
            structuredItemTextColor = config.structuredItemTextColor != -2 ? config.structuredItemTextColor : structuredItemTextColor;
            structuredItemTappedTextColor = config.structuredItemTappedTextColor != -2 ? config.structuredItemTappedTextColor : structuredItemTappedTextColor;
            dateColor = config.dateColor != -2 ? config.dateColor : dateColor;

            quickReplyBorderColor = config.quickReplyBorderColor != -2 ? config.quickReplyBorderColor : quickReplyBorderColor;
            quickReplyTappedBorderColor = config.quickReplyTappedBorderColor != -2 ? config.quickReplyTappedBorderColor : quickReplyTappedBorderColor;
            quickReplyBackgroundColor = config.quickReplyBackgroundColor != -2 ? config.quickReplyBackgroundColor : quickReplyBackgroundColor;
            quickReplyTappedBackgroundColor = config.quickReplyTappedBackgroundColor != -2 ? config.quickReplyTappedBackgroundColor : quickReplyTappedBackgroundColor;
            errorIconColor = config.errorIconColor != -2 ? config.errorIconColor : errorIconColor;
            // Sizes
            quickReplyTextSize = config.quickReplyTextSize != 0 ? config.quickReplyTextSize : quickReplyTextSize;
            // 0 is the unset marker for sizes, margins, border width and spacing, so none of them
            // can be set to exactly 0 through a merge.
            messageTextSize = config.messageTextSize != 0 ? config.messageTextSize : messageTextSize;
            systemMessageTextSize = config.systemMessageTextSize != 0 ? config.systemMessageTextSize : systemMessageTextSize;
            agentNameTextSize = config.agentNameTextSize != 0 ? config.agentNameTextSize : agentNameTextSize;
            agentTimeTextSize = config.agentTimeTextSize != 0 ? config.agentTimeTextSize : agentTimeTextSize;
            hourTimeTextSize = config.hourTimeTextSize != 0 ? config.hourTimeTextSize : hourTimeTextSize;
            dateTextSize = config.dateTextSize != 0 ? config.dateTextSize : dateTextSize;
            structuredTitleTextSize = config.structuredTitleTextSize != 0 ? config.structuredTitleTextSize : structuredTitleTextSize;
            structuredSubtitleTextSize = config.structuredSubtitleTextSize != 0 ? config.structuredSubtitleTextSize : structuredSubtitleTextSize;
            structuredUrlTextSize = config.structuredUrlTextSize != 0 ? config.structuredUrlTextSize : structuredUrlTextSize;
            structuredItemTextSize = config.structuredItemTextSize != 0 ? config.structuredItemTextSize : structuredItemTextSize;
            messageFieldTextSize = config.messageFieldTextSize != 0 ? config.messageFieldTextSize : messageFieldTextSize;
            structuredSubtitleMarginTop = config.structuredSubtitleMarginTop != 0 ? config.structuredSubtitleMarginTop : structuredSubtitleMarginTop;
            structuredUrlMarginTop = config.structuredUrlMarginTop != 0 ? config.structuredUrlMarginTop : structuredUrlMarginTop;
            quickReplyBorderWidth = config.quickReplyBorderWidth != 0 ? config.quickReplyBorderWidth : quickReplyBorderWidth;
            quickReplyHorizontalSpacing = config.quickReplyHorizontalSpacing != 0 ? config.quickReplyHorizontalSpacing : quickReplyHorizontalSpacing;
            quickReplyVerticalSpacing = config.quickReplyVerticalSpacing != 0 ? config.quickReplyVerticalSpacing : quickReplyVerticalSpacing;
            // Paddings
            quickReplyItemPadding = config.quickReplyItemPadding != null ? config.quickReplyItemPadding : quickReplyItemPadding;
            // Padding fields are final, so one instance shared by two configs cannot be changed
            // through either of them.
            agentNamePadding = config.agentNamePadding != null ? config.agentNamePadding : agentNamePadding;
            agentTimePadding = config.agentTimePadding != null ? config.agentTimePadding : agentTimePadding;
            userMessageBubblePadding = config.userMessageBubblePadding != null ? config.userMessageBubblePadding : userMessageBubblePadding;
            agentMessageBubblePadding = config.agentMessageBubblePadding != null ? config.agentMessageBubblePadding : agentMessageBubblePadding;
            structuredItemPadding = config.structuredItemPadding != null ? config.structuredItemPadding : structuredItemPadding;
            structuredBodyPadding = config.structuredBodyPadding != null ? config.structuredBodyPadding : structuredBodyPadding;

            systemMessageBubblePadding = config.systemMessageBubblePadding != null ? config.systemMessageBubblePadding : systemMessageBubblePadding;
            userAttachmentBubblePadding = config.userAttachmentBubblePadding != null ? config.userAttachmentBubblePadding : userAttachmentBubblePadding;
            agentAttachmentBubblePadding = config.agentAttachmentBubblePadding != null ? config.agentAttachmentBubblePadding : agentAttachmentBubblePadding;
            // After the paddings, isAnimated is copied unconditionally, like isTinted.
            systemAttachmentBubblePadding = config.systemAttachmentBubblePadding != null ? config.systemAttachmentBubblePadding : systemAttachmentBubblePadding;
            //animations
            isAnimated = config.isAnimated;
        }

        public static class BubbleStyle {
            /**
             * 0 means no drawable chosen. loadFromResources sets a real resource, and mergeFrom
             * keeps it whenever the incoming value is 0.
             */
            public int drawableRes = 0;
            /**
             * Defaults to true, so a config built only to override colors still reports tinted
             * bubbles, and mergeFrom copies that true.
             */
            public boolean isTinted = true;
        }

        /**
         * Simple class to represent padding values, only present to minimize signatures in any Java method requiring
         * padding.
         */
        public static class Padding {
            /**
             * When built by loadFromResources, these values are pixels truncated to int.
             */
            public final int leftPadding;
            public final int topPadding;
            public final int rightPadding;
            public final int bottomPadding;

            public Padding(int left, int top, int right, int bottom) {
                this.leftPadding = left;
                this.topPadding = top;
                this.rightPadding = right;
                this.bottomPadding = bottom;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The retained fragment is looked up by a fixed tag, so a recreated activity finds the one
        // already added. getActivity() must not be null at this point.
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager =
                this.getActivity().getSupportFragmentManager();
        RetainedFragment fragment =
                (RetainedFragment) fragmentManager
                        .findFragmentByTag("mitanix_internal_retained_fragment");
        if (fragment == null) {
            fragment = new RetainedFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment,
                    "mitanix_internal_retained_fragment");

            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. The transaction is scheduled rather than run at once.
            transaction.commitAllowingStateLoss();
        }
        //preserve the chat config by saving it in the retained fragment
        if (fragment.retainedState == null) {
            // The config is stored only on the first creation. Later onCreate calls reuse that
            // first config even if getOrCreateInstance would now return another one.
            fragment.retainedState = Mitanix.getOrCreateInstance(this.getActivity()).config;
        }
        this.chatComponent = (Mitanix.MitanixConfig) fragment.retainedState;

        if (inputHelper == null) {
            // The deferred task. If the fragment has lost its activity, it removes itself from the
            // instance's message views. It then loads history when the chat is visible, or cancels
            // the helper otherwise.
            inputHelper = new DelayedAction(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        Mitanix.getInstance().removeMessageView(ChatFragment.this);
                    }
                    if (isChatVisible()) {
                        loadHistory(ChatFragment.this);
                    } else {
                        refreshInputHelper(ChatFragment.this);
                    }
                }
            });
        }
        if (chatComponent != null && chatComponent.connection != null) {
            // Messages that failed earlier are sent again each time the fragment is created,
            // provided a connection exists.
            chatComponent.connection.resendFailedMessages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onOpen is reported each time the view is created, while onClose is reported once, in
        // onDestroy.
        Mitanix.ChatListener chatListener = Mitanix.getInstance().listener;
        if (chatListener != null) {
            chatListener.onOpen(Mitanix.getInstance());
        }
        return inflater.inflate(fr.velbemex.compagnonpro.android.R.layout.mitanix_chat_view, container, false);
    }

    @Override
    public void onDestroy() {
        Mitanix.ChatListener chatListener = Mitanix.getInstance().listener;
        if (chatListener != null) {
            chatListener.onClose(Mitanix.getInstance());
        }
        // Clearing chatComponent makes isUnavailable return true, so callbacks and posted updates
        // that arrive after destruction return early.
        this.chatComponent = null;
        this.inputHelper = null;
        this.messageField = null;
        this.styleConfig = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Leaves the registry before the view goes away. onDetach and onPause remove it too, and
        // the contains checks turn repeated removals into no-ops.
        if (Mitanix.getInstance() != null && Mitanix.getInstance().messages.contains(this)) {
            Mitanix.getInstance().messages.remove(this);
        }
        // Detaching the adapters lets the RecyclerViews drop their view holders. messageList must
        // not be null here, which holds once onViewCreated has run.
        messageList.setAdapter(null);
        if (galleryList != null) {
            galleryList.setAdapter(null);
            galleryList = null;
        }
        messageList = null;
        messageAdapter = null;
        layoutManager = null;
        attachmentMenu = null;
        selectedImagePaths = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on getInstance() returning an object here, unlike onDestroyView, which checks it.
        Mitanix chatSdk = Mitanix.getInstance();
        if (chatSdk.messages.contains(this)) {
            chatSdk.messages.remove(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing toggle registration in the same list that onResume, onPause and
        // setUserVisibleHint use, so a hidden fragment stops getting message events. The contains
        // guard prevents adding it twice.
        if (hidden) {
            Mitanix chatSdk = Mitanix.getInstance();
            if (chatSdk.messages.contains(this)) {
                chatSdk.messages.remove(this);
            }
        } else {
            Mitanix chatSdk = Mitanix.getInstance();
            if (!chatSdk.messages.contains(this)) {
                chatSdk.messages.add(this);
            }
        }
    }

    @Override
    public void onPause() {
        // debugMode serves here as the record of whether ConnectionChangeReceiver is enabled:
        // onResume enables the receiver and sets the flag true, and onPause disables it and sets
        // the flag false. DONT_KILL_APP keeps the process running while the component state
        // changes.
        if (getActivity() != null) {
            Mitanix chatSdk = Mitanix.getInstance();
            Context context = getActivity().getApplicationContext();
            if (chatSdk.debugMode) {
                //disable broadcast
                ComponentName receiver = new ComponentName(context, ConnectionChangeReceiver.class);
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                chatSdk.debugMode = false;
            }
        }
        //remove the pending task when chat is paused
        DelayedAction inputHelper = this.inputHelper;
        // Drops the scheduled check so it cannot fire while the fragment is paused. The helper
        // must exist, which holds from onCreate until onDestroy.
        if (inputHelper.pending) {
            inputHelper.handler.removeCallbacks(inputHelper.checkRunnable);
            inputHelper.pending = false;
        }

        Mitanix chatSdk = Mitanix.getInstance();
        if (chatSdk.messages.contains(this)) {
            chatSdk.messages.remove(this);
        }

        // Has to be read here, before onDestroyView sets layoutManager to null.
        this.savedScrollState = this.layoutManager.onSaveInstanceState();
        MessageList messageStore = chatComponent.connection.messageStore;
        // Removes only this fragment's observer. The break right after the removal stops the loop
        // from going on over a list it has just changed.
        for (RecyclerView.AdapterDataObserver observer : messageStore.observers) {
            if (observer == adapterDataObserver) {
                messageStore.observers.remove(observer);
                break;
            }
        }
        // Pairs with the add in onResume, so welcome-message changes are not delivered while the
        // fragment is paused.
        chatComponent.connection.sessionStore.listeners.remove(networkListener);
        //Write messages in cache
        MessageList store = chatComponent.connection.messageStore;
        // All loaded pages are written to the cache on every pause.
        store.saveAll(store.pages, true);

        super.onPause();

        // The draft goes under local_draft_text in the user store's preferences. An empty field
        // removes the key, so onResume restores nothing. apply() writes in the background, and
        // this runs after super.onPause.
        if (!messageField.getText().toString().isEmpty()) {
            UnreadCount userStore = chatComponent.connection.userStore;
            String draft = messageField.getText().toString();
            SharedPreferences.Editor editor = userStore.storage.preferences.edit();
            editor.putString("local_draft_text", draft);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = chatComponent.connection.userStore.storage.preferences.edit();
            editor.remove("local_draft_text");
            editor.apply();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is used as an index into Permission.values(), so it must be a valid ordinal.
        // Switching on ordinal() is therefore the same as switching on the request code.
        MitanixPermission.Permission permission = MitanixPermission.Permission.values()[requestCode];
        // If request is cancelled, the result arrays are empty.
        boolean wasGranted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A denied or cancelled request ends here, with no retry and no message to the user.
        if (!wasGranted) {
            return;
        }
        switch (permission.ordinal()) {
            case 0:
                // A grant replays the action that asked for it. The camera or location listener
                // runs again with a null view, which neither listener reads. Ordinal 2 rebuilds
                // the footer so the gallery options can appear.
                cameraClickListener.onClick(null);
                break;
            case 1:
                locationClickListener.onClick(null);
                break;
            case 2:
                updateFooter(getView());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from any activity, the attachment viewer included, makes openAttachment usable
        // again.
        isOpeningAttachment = Boolean.FALSE;
        if (getActivity() != null) {
            Mitanix chatSdk = Mitanix.getInstance();
            Context context = getActivity().getApplicationContext();
            if (!chatSdk.debugMode) {
                //enable broadcast
                ComponentName receiver = new ComponentName(context, ConnectionChangeReceiver.class);
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                chatSdk.debugMode = true;
            }
        }
        // register for message events
        Mitanix chatSdk = Mitanix.getInstance();
        if (!chatSdk.messages.contains(this)) {
            chatSdk.messages.add(this);
        }

        MessageList messageStore = chatComponent.connection.messageStore;
        // The observer is registered before the fetches below, so their results reach the adapter.
        // When the store already holds messages, onChanged is called directly so the list catches
        // up with what arrived while paused.
        messageStore.observers.add(adapterDataObserver);
        if (!messageStore.messages.isEmpty()) {
            adapterDataObserver.onChanged();
        }
        chatComponent.connection.sessionStore.listeners.add(networkListener);
        // While a send has paused the helper, no fetch starts here; sendCallback reloads history
        // later and clears the flag. An empty store loads through initialLoadCallback and a
        // non-empty one through historyCallback, 20 messages each.
        if (!inputHelper.paused) {
            if (chatComponent.connection.messageStore.messages.size() == 0) {
                chatComponent.connection.fetchLatestMessages(20, initialLoadCallback);
            } else {
                chatComponent.connection.fetchLatestMessages(20, historyCallback);
            }
        }

        // Restores the position saved in onPause once. Clearing the field stops a later onResume
        // from jumping back to it again.
        if (this.savedScrollState != null) {
            this.layoutManager.onRestoreInstanceState(this.savedScrollState);
            this.savedScrollState = null;
        }
        // Puts back the draft saved in onPause and moves the cursor after its last character.
        if (chatComponent.connection.userStore.storage.preferences.getString("local_draft_text", null) != null) {
            messageField.setText(chatComponent.connection.userStore.storage.preferences.getString("local_draft_text", null));
            messageField.setSelection(messageField.getText().length());
        }

        // stackFromEnd anchors rows to the bottom of the list. When the first row sits exactly at
        // the top padding, anchoring is turned off here; onChanged turns it back on when the first
        // row is at or above the padding.
        if (messageAdapter.getItemCount() > 0) {
            View firstChildAt = layoutManager.getChildAt(0);
            if (firstChildAt != null && firstChildAt.getY() == getContext().getResources().getDimensionPixelSize(fr.velbemex.compagnonpro.android.R.dimen.rc_chat_view_padding_top)) {
                if (layoutManager.getStackFromEnd()) {
                    layoutManager.setStackFromEnd(false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only when the last item is not completely visible. With 30 items
        // and item 29 fully shown, nothing is saved and the list reopens at the newest message.
        // With item 25 as the last fully visible one, the state is saved and onViewCreated
        // restores it.
        if (layoutManager != null && messageAdapter != null &&
                layoutManager.findLastCompletelyVisibleItemPosition() != messageAdapter.getItemCount() - 1) {
            outState.putParcelable("mitanix_chat_scroll_position", layoutManager.onSaveInstanceState());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Maps are initialised only when the capability check allows them, before any location row
        // could need them.
        if (CapabilityChecks.isMapAllowed(view.getContext().getApplicationContext())) {
            MapsInitializer.initialize(view.getContext().getApplicationContext());
        }
        view.findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_send_button).setOnClickListener(sendClickListener);
        openGalleryFab = (FloatingActionButton) view.findViewById(fr.velbemex.compagnonpro.android.R.id.open_gallery_fab);
        galleryList = (RecyclerView) view.findViewById(fr.velbemex.compagnonpro.android.R.id.gallery_list_view);
        galleryList.addItemDecoration(new SpacingDecoration());
        View attachmentSelector = view.findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_attachment_image_view);
        attachmentSelector.setOnClickListener(attachmentToggleListener);
        this.selectedImagePaths = new ArrayList<>();
        inputBar = view.findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_chat_inputbar);
        messageField = (EditText) view.findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_message_field);

        // Before the first layout pass both heights are normally 0, so diff is 0 and the cap is
        // one fifth of the display height. A 1920 px display gives a cap of 384 px.
        int inputBarHeight = inputBar.getHeight();
        int inputHeight = messageField.getHeight();
        int diff = inputBarHeight - inputHeight;

        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int maxHeight = (height / 5) - diff;
        messageField.setMaxHeight(maxHeight);

        // Each change to the text re-evaluates the send button, which animates only when its
        // enabled state flips.
        messageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        messageList = (RecyclerView) view.findViewById(fr.velbemex.compagnonpro.android.R.id.message_list);
        messageList.setHasFixedSize(false);
        FragmentActivity activity = getActivity();
        layoutManager = new LinearLayoutManager(activity);
        // Rows start anchored to the bottom. onResume, onChanged and the scroll listener below
        // switch the anchoring as the list fills or empties.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        /*
         * Synchronized style handling:
         * run() will be executed upon style update
         */
        final Runnable onStyleChanged = new Runnable() {

            @Override
            public void run() {
                // The background is applied before the null-view check because messageList is a
                // field. Everything after the check needs the root view. The send icon is drawn
                // with the disabled color, and updateSendButton swaps it when the button becomes
                // enabled.
                int backgroundColor = styleConfig.backgroundColor;
                if (backgroundColor != -2) {
                    messageList.setBackgroundColor(backgroundColor);
                }
                View view = getView();
                //if view is null, returned as we cannot do more
                if (view == null) {
                    return;
                }

                inputBar.setBackgroundColor(styleConfig.inputBarColor);
                ImageView sendButtonImage = (ImageView) view.findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_send_button_image_view);
                sendButtonImage.setContentDescription(getActivity().getString(Mitanix.getInstance().resolveStringResource(getActivity(), "send_message_image", fr.velbemex.compagnonpro.android.R.string.rc_send_message_image)));
                Drawable sendIcon = ChatUtils.loadTintedDrawable(sendButtonImage.getContext(), fr.velbemex.compagnonpro.android.R.drawable.mitanix_send_button, getStyleConfig().sendButtonDisabledColor);
                sendButtonImage.setImageDrawable(sendIcon);

                EditText inputText = (EditText) view.findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_message_field);
                // The cast assumes the input field's background is a GradientDrawable. setColor
                // changes that drawable in place, and setBackground sets it again.
                GradientDrawable drawable = (GradientDrawable) inputText.getBackground();
                drawable.setColor(styleConfig.inputBarColor);
                inputText.setBackground(drawable);
                // COMPLEX_UNIT_PX is used because messageFieldTextSize already holds pixels from
                // getDimension.
                inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.messageFieldTextSize);

                view.findViewById(fr.velbemex.compagnonpro.android.R.id.attachment_selector).setBackgroundColor(styleConfig.inputBarColor);
                //attachment menu style

                ImageView toggleAttachment = (ImageView) getView().findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_attachment_image_view);
                toggleAttachment.setContentDescription(getActivity().getString(Mitanix.getInstance().resolveStringResource(getActivity(), "select_attachment_img", fr.velbemex.compagnonpro.android.R.string.rc_select_attachment_img)));

                ImageView galleryButton = (ImageView) getView().findViewById(fr.velbemex.compagnonpro.android.R.id.gallery_image_view);

                ImageView pickPhotoButton = (ImageView) getView().findViewById(fr.velbemex.compagnonpro.android.R.id.photo_camera_image_view);

                ImageView locationButton = (ImageView) getView().findViewById(fr.velbemex.compagnonpro.android.R.id.my_location_image_view);

                galleryButton.setContentDescription(getActivity().getString(Mitanix.getInstance().resolveStringResource(getActivity(), "select_from_album_img", fr.velbemex.compagnonpro.android.R.string.rc_select_from_album_img)));
                pickPhotoButton.setContentDescription(getActivity().getString(Mitanix.getInstance().resolveStringResource(getActivity(), "select_from_camera_img", fr.velbemex.compagnonpro.android.R.string.rc_select_from_camera_img)));
                locationButton.setContentDescription(getActivity().getString(Mitanix.getInstance().resolveStringResource(getActivity(), "select_from_map_img", fr.velbemex.compagnonpro.android.R.string.rc_select_from_map_img)));

                // The gallery icon goes through the enabled-color lookup, while the attach, camera
                // and location icons start with the disabled color.
                setBottomSheetIcon(galleryButton, fr.velbemex.compagnonpro.android.R.drawable.ic_photo_white);

                FragmentActivity activity = getActivity();
                toggleAttachment.setImageDrawable(ChatUtils.loadTintedDrawable(activity, fr.velbemex.compagnonpro.android.R.drawable.ic_attachment_black_24dp, styleConfig.bottomSheetIconsDisabledColor));
                pickPhotoButton.setImageDrawable(ChatUtils.loadTintedDrawable(view.getContext(), fr.velbemex.compagnonpro.android.R.drawable.ic_photo_camera_white, styleConfig.bottomSheetIconsDisabledColor));
                locationButton.setImageDrawable(ChatUtils.loadTintedDrawable(view.getContext(), fr.velbemex.compagnonpro.android.R.drawable.ic_my_location_white, styleConfig.bottomSheetIconsDisabledColor));
            }
        };
        /*
        We need to merge configuration if pre-set from hosting app
         */
        if (styleConfig != null) {
            // Host values are laid over the defaults in two steps. newConfig starts from the
            // resources and takes every set value from the host config, then the host object takes
            // all of newConfig back. The host keeps its own reference, now with the defaults
            // filled in. For example, if the host set only userBubbleColor, styleConfig ends with
            // that color and resource values everywhere else.
            StyleConfig newConfig = new StyleConfig(onStyleChanged);
            newConfig.loadFromResources(getContext(), getResources());
            newConfig.mergeFrom(styleConfig);
            styleConfig.mergeFrom(newConfig);
            // Replaces any host callback with this fragment's runnable, so later style changes
            // restyle these views.
            styleConfig.onChangeCallback = onStyleChanged;
            onStyleChanged.run();
        } else {
            styleConfig = new StyleConfig(onStyleChanged);
            styleConfig.loadFromResources(getContext(), getResources());
            onStyleChanged.run();
        }
        ArrayList<Message> messages = chatComponent.connection.messageStore.messages;
        // The adapter shares the store's list instead of copying it. Its runnable asks
        // refreshListener to load older history.
        MessageAdapter adapter = new MessageAdapter(this, chatComponent, styleConfig, messages, new Runnable() {
            @Override
            public void run() {
                refreshListener.onRefresh();
            }
        });
        messageAdapter = adapter;
        messageList.setAdapter(adapter);
        // With no item animator, the notify calls from adapterDataObserver redraw rows without
        // animation.
        messageList.setItemAnimator(null);

        if (savedInstanceState != null) {
            // restoringScroll stops the next onChanged from scrolling to the bottom over the
            // restored position.
            Parcelable state = savedInstanceState.getParcelable("mitanix_chat_scroll_position");
            if (state != null) {
                layoutManager.onRestoreInstanceState(state);
                restoringScroll = true;
            }
        }
        if (savedInstanceState != null) {
            // On recreation SOFT_INPUT_STATE_UNCHANGED keeps the keyboard as it was. ADJUST_RESIZE
            // shrinks the window so the input bar stays above the keyboard.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Adds or removes the welcome message to match the store as it is now.
        refreshMessages(false);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the first row sits below the top padding (for example Y 300 against a
                // padding of 16), the rows do not fill the list. Anchoring to the end is then
                // turned off and the rows move to the top.
                if (messageAdapter.getItemCount() > 0) {
                    View firstChildAt = layoutManager.getChildAt(0);
                    if (firstChildAt != null && firstChildAt.getY() > getContext().getResources().getDimensionPixelSize(fr.velbemex.compagnonpro.android.R.dimen.rc_chat_view_padding_top)) {
                        if (layoutManager.getStackFromEnd()) {
                            layoutManager.setStackFromEnd(false);
                        }
                    }
                }
            }
        });
        // Tints the gallery button with primaryColor, as set by loadFromResources or the host.
        openGalleryFab.setBackgroundTintList(ColorStateList.valueOf(styleConfig.primaryColor));
    }

    public StyleConfig getStyleConfig() {
        // A config created here has no callback and no resource defaults: colors stay -2 and sizes
        // 0. If this happens before onViewCreated, that method later merges the defaults into it.
        if (styleConfig == null) {
            styleConfig = new StyleConfig(null);
        }
        return styleConfig;
    }

    public void updateAttachmentIcon(View footer) {
        //proceed only if view is not null
        if (ChatFragment.this.getView() == null) {
            return;
        }
        // Slides the given footer out and resets the attachment icon to the disabled color.
        Animations.slideOut(footer);
        ImageView image = (ImageView) ChatFragment.this.getView().findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_attachment_image_view);
        FragmentActivity activity = ChatFragment.this.getActivity();
        image.setImageDrawable(ChatUtils.loadTintedDrawable(activity, fr.velbemex.compagnonpro.android.R.drawable.ic_attachment_black_24dp, getStyleConfig().bottomSheetIconsDisabledColor));
    }

    /**
     * Closes the attachment footer when it is open.
     *
     * @return true if the footer was open
     */
    public final boolean toggleAttachmentMenu() {
        if (getView() == null) {
            return false;
        }
        View footer = getView().findViewById(fr.velbemex.compagnonpro.android.R.id.footer);
        // A translationY of 0 means the footer is slid in, that is, open. attachmentToggleListener
        // uses the same test.
        if (footer.getTranslationY() == 0f) {
            updateAttachmentIcon(footer);
            return true;
        }
        return false;
    }

    /**
     * Initialize the gallery menu, or restart its loader if it already exists.
     */
    public void initAttachmentMenu() {
        if (attachmentMenu == null) {
            // The listener connects the loader to this fragment. Input bar visibility and the
            // gallery button follow the loader, and footer visibility requests are ignored. A
            // later call restarts the loader instead of building a second one.
            attachmentMenu = new GalleryLoaderCallbacks(this, new GalleryLoaderCallbacks.GalleryLoaderListener() {

                @Override
                public void setFooterVisible(boolean visible) {
                    //does nothing
                }

                @Override
                public void setInputBarVisible(boolean visible) {
                    ChatFragment.this.setInputBarVisible(visible);
                }

                @Override
                public void setOpenGalleryMode(boolean mode) {
                    if (mode) {
                        openGalleryFab.show();
                    } else {
                        openGalleryFab.hide();
                    }
                }
            });
            attachmentMenu.callbacks = new GallerySelectionCallback(this);
        } else {
            attachmentMenu.initOrRestartLoader();
        }
    }

    public void setInputBarVisible(boolean status) {
        // false hides the input bar (GONE) and also closes the keyboard and the footer. true shows
        // the bar.
        if (!status) {
            hideKeyboard();
            toggleAttachmentMenu();
        }
        inputBar.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * Hide the keyboard
     */
    public final void hideKeyboard() {
        if (getView() == null) {
            return;
        }
        // messageField must not be null, which holds while the view exists.
        InputMethodManager imm = (InputMethodManager) messageField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageField.getWindowToken(), 0);
    }

    public void openAttachment(Attachment attachment) {
        if (isOpeningAttachment) {
            return;
        }
        isOpeningAttachment = Boolean.TRUE;
        if (getActivity() != null) {
            // contains("image/") sends, for example, image/png to the in-app viewer and anything
            // else, such as application/pdf, to an external app.
            if (!attachment.contentType.contains("image/")) {
                // The token from buildJwt is appended to the data URL as a jwt query parameter.
                String dataURL = attachment.dataUrl + "?jwt=" + Mitanix.getInstance().buildJwt();
                Uri uri = Uri.parse(dataURL);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, attachment.contentType);
                try {
                    startActivity(intent);
                } // If no activity (app) matches the mime type, download the file instead
                catch (Exception e) {
                    // The download uses the same URL with the token that the external viewer was
                    // given.
                    String[] params = {dataURL, attachment.filename};
                    // The dialog is built once per activity, not cancellable, and then reused by
                    // every later download from that activity.
                    if (ChatFragment.progressDialog == null || ChatFragment.progressDialog.getOwnerActivity() != getActivity()) {
                        ChatFragment.progressDialog = new ProgressDialog(getActivity());
                        ChatFragment.progressDialog.setOwnerActivity(getActivity());

                        Mitanix chatSdk = Mitanix.getInstance();
                        Context context = getActivity();
                        ChatFragment.progressDialog.setMessage(context.getString(chatSdk.resolveStringResource(context, "loading", fr.velbemex.compagnonpro.android.R.string.rc_loading)));
                        ChatFragment.progressDialog.setIndeterminate(true);
                        ChatFragment.progressDialog.setCancelable(false);
                    }
                    // The dialog is not shown on a finishing activity, but the download still
                    // starts.
                    if (!getActivity().isFinishing()) {
                        ChatFragment.progressDialog.show();
                    }
                    // The task gets the activity, this fragment, and params holding the URL with
                    // the token and the file name.
                    new DownloadFileTask(getActivity(), ChatFragment.this).execute(params);
                }
            } // Else, open the image in the object AttachmentActivity by passing metadata into the extras of the intent
            else {
                Intent i = new Intent(getActivity(), AttachmentActivity.class);
                Bundle bundle = new Bundle();

                // The typeface travels inside a binder because a Bundle has no slot for a
                // Typeface. The two colors go as ints and may be -2.
                TypefaceBinder binder = new TypefaceBinder(styleConfig.navigationTitleTypeface);

                bundle.putBinder("navigationBarTitleFont", binder);
                bundle.putString("dataURL", attachment.dataUrl);
                bundle.putString("fileName", attachment.filename);
                bundle.putInt("navigationBarTitleColor", styleConfig.navigationTitleColor);
                bundle.putInt("navigationBarItemTintColor", styleConfig.navigationItemTintColor);

                i.putExtras(bundle);
                startActivity(i);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, OK or not, first closes the attachment footer.
        if (getView() != null) {
            updateAttachmentIcon(getView().findViewById(fr.velbemex.compagnonpro.android.R.id.footer));
        }

        if (resultCode == Activity.RESULT_OK) {
            // The request codes come from the listeners below: 2 is gallery, 3 is location, 4 is
            // camera. The location branch reads the place the provider left in a static field and
            // clears it, so that place is sent once.
            if (requestCode != 2 && requestCode != 4) {
                if (requestCode == 3) {
                    PlaceLocation place = StartAndValidateAttachmentProvider.selectedPlace;
                    StartAndValidateAttachmentProvider.selectedPlace = null;
                    // send a new message by creating it
                    chatComponent.connection.createMessage(null, null, null, null, null, place, sendCallback);
                }
            } else if (requestCode == 2) {
                ImageResult imageResult = StartAndValidateAttachmentProvider.cachedImage;

                // data must carry a URI. The MediaStore query turns a content URI into a file path
                // through the _data column. With no row or a null column, the URI's own path is
                // used instead.
                Uri imageFileUri = data.getData();
                String[] projection = {"_id", "_data"};
                Cursor cursor = MediaStore.Images.Media.query(getActivity().getContentResolver(), imageFileUri, projection);

                String filePath;

                if (cursor == null || cursor.getCount() <= 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    filePath = imageFileUri.getPath();
                } else {
                    cursor.moveToFirst();

                    String columnPath = cursor.getString(cursor.getColumnIndex(projection[1]));
                    cursor.close();

                    filePath = columnPath == null ? imageFileUri.getPath() : columnPath;
                }
                // The image the provider cached goes out together with the resolved path.
                chatComponent.connection.sendMessageForId(imageResult, filePath, sendCallback);
            } else {
                // The provider has already decoded the photo into cachedImage and deleted the
                // camera file (its path is null by now), so the photo is taken from there, as in
                // the gallery branch; there is no local path left.
                ImageResult imageResult = StartAndValidateAttachmentProvider.cachedImage;
                // The camera file is cleared and the gallery loader is created or restarted before
                // the photo is sent.
                ChatUtils.clearCameraFile(getActivity());
                initAttachmentMenu();
                chatComponent.connection.sendMessageForId(imageResult, "", sendCallback);
            }
        } else {
            // A non-OK result with code 5 dismisses the shared progress dialog, which
            // openAttachment must have created.
            if (requestCode == 5) {
                progressDialog.dismiss();
            }
        }
    }

    public static void restoreScrollPosition(ChatFragment chatFragment) {
        // Applies the pending scroll state once and then clears it.
        Parcelable savedScrollState = chatFragment.savedScrollState;
        if (savedScrollState != null) {
            chatFragment.layoutManager.onRestoreInstanceState(savedScrollState);
            chatFragment.savedScrollState = null;
        }
    }

    public static void loadHistory(ChatFragment chatFragment) {
        // Loads the newest 20 messages, and historyCallback handles the result.
        chatFragment.chatComponent.connection.fetchLatestMessages(20, chatFragment.historyCallback);
    }

    public static void refreshInputHelper(ChatFragment chatFragment) {
        DelayedAction inputHelper = chatFragment.inputHelper;
        // inputHelper is null after onDestroy, hence the check.
        if (inputHelper != null) {
            inputHelper.cancel();
        }
    }

    public static void startAttachmentActivity(ChatFragment chatFragment, Intent intent, int requestCode) {
        // In a nested fragment the parent starts the activity, so the result arrives at the
        // parent's onActivityResult.
        if (chatFragment.getParentFragment() != null) {
            chatFragment.getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            chatFragment.startActivityForResult(intent, requestCode);
        }
    }

    public final void setBottomSheetIcon(ImageView imageView, int drawableRes) {
        // loadFromResources never sets bottomSheetIconsEnabledColor. Unless the host set it, a
        // color resource is looked up by name at run time. getIdentifier returns 0 when no such
        // resource exists, and the icon then stays untinted.
        if (getStyleConfig().bottomSheetIconsEnabledColor == -2) {
            // if the color is not set, we check if the color "mitanix_bottom_sheet_icons_enabled_color" is set
            int res = getResources().getIdentifier("mitanix_bottom_sheet_icons_enabled_color", "color", getContext().getPackageName());
            if (res != 0) {
                imageView.setImageDrawable(ChatUtils.loadTintedDrawableByColorRes(imageView.getContext(), drawableRes, res));
            } else {
                // in case "mitanix_bottom_sheet_icons_enabled_color" is not set, we just load the default drawable
                imageView.setImageDrawable(ChatUtils.loadDrawable(imageView.getContext(), drawableRes));
            }
        } else {
            imageView.setImageDrawable(ChatUtils.loadTintedDrawable(imageView.getContext(), drawableRes, getStyleConfig().bottomSheetIconsEnabledColor));
        }
    }

    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            // Full refresh: the runnable notifies the adapter and then, unless a restored position
            // has to be kept, scrolls to the newest message.
            Runnable r1 = new Runnable() {
                @Override
                public void run() {
                    messageAdapter.notifyDataSetChanged();
                    if (!restoringScroll && messageAdapter.getItemCount() > 0) {

                        int messageIndex = messageAdapter.getItemCount() - 1;

                        messageList.scrollToPosition(messageIndex);

                        List<Message> messages = chatComponent.connection.messageStore.messages;

                        // This is the same list the adapter reads, so messageIndex is valid in it.
                        Message lastMessage = messages.get(messageIndex);

                        // The extra scroll is half the row's height, for example 200 px for a 400
                        // px row. The delayed retry scrolls a fixed 100 px instead, and it checks
                        // messageList because the view may be gone by then.
                        if (lastMessage.hasAttachments || lastMessage.hasLocation()) {
                            // if current message contains an attachment,
                            // block scrolling until item has been drawn

                            View view = layoutManager.findViewByPosition(messageIndex);
                            // the item may not be bound yet, so retry scrolling in 50ms
                            if (view == null) {
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messageList != null) {
                                            messageList.scrollBy(0, 100);
                                        }
                                    }
                                }, 50);
                            } else {

                                messageList.scrollBy(0, view.getHeight() / 2);
                            }
                        }
                    }
                    // Cleared whether or not scrolling was skipped, so only the first onChanged
                    // after a restore is affected.
                    restoringScroll = false;
                }
            };
            // Passing true makes postUpdate tell the host listener that new messages arrived.
            postUpdate(r1, true);
            refreshMessages(false);

            // Once the first row is at or above the top padding, anchoring to the end is turned
            // back on. getActivity() must not be null here.
            if (messageAdapter.getItemCount() > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View firstChildAt = layoutManager.getChildAt(0);
                        if (firstChildAt != null && !layoutManager.getStackFromEnd() && firstChildAt.getY() <= getContext().getResources().getDimensionPixelSize(fr.velbemex.compagnonpro.android.R.dimen.rc_chat_view_padding_top)) {
                            layoutManager.setStackFromEnd(true);
                        }
                    }
                });
            }
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount) {
            // Captured when the change is reported. The posted runnable scrolls only if the count
            // is still the same, so an insert or removal in between cancels the scroll.
            final int lastMessageIndex = messageAdapter.getItemCount() - 1;

            Runnable r;
            if (itemCount == 1) {
                r = new Runnable() {
                    @Override
                    public void run() {
                        messageAdapter.notifyItemRangeChanged(positionStart, itemCount);
                        if (lastMessageIndex == messageAdapter.getItemCount() - 1) {
                            messageList.scrollToPosition(lastMessageIndex);

                            List<Message> messages = chatComponent.connection.messageStore.messages;

                            Message lastMessage = messages.get(lastMessageIndex);

                            if (lastMessage.hasAttachments || lastMessage.hasLocation()) {
                                // if current message contains an attachment,
                                // block scrolling until item has been drawn
                                View view = layoutManager.findViewByPosition(lastMessageIndex);
                                // Unlike onChanged, a row that is not bound yet gets no delayed
                                // retry; the scroll is by 0.
                                messageList.scrollBy(0, view == null ? 0 : view.getHeight() / 2);
                            }
                        }
                    }
                };
            } else {
                r = new Runnable() {
                    @Override
                    public void run() {
                        messageAdapter.notifyItemRangeChanged(positionStart, itemCount);
                        if (lastMessageIndex == messageAdapter.getItemCount() - 1) {

                            View view = layoutManager.findViewByPosition(lastMessageIndex);
                            // For multi-item changes the last item is placed with an offset equal
                            // to its own height, or 0 when it is not laid out.
                            layoutManager.scrollToPositionWithOffset(lastMessageIndex, view == null ? 0 : view.getHeight());
                        }
                    }
                };
            }
            postUpdate(r, true);
            refreshMessages(false);
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            // A fragment created with arguments ignores insert events here entirely.
            if (ChatFragment.this.getArguments() == null) {
                notifyItemsInserted(positionStart, itemCount);
                refreshMessages(false);
            }
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, int itemCount) {
            // Removals are not reported to the host listener as new messages.
            postUpdate(new RangeRemovedNotifier(ChatFragment.this, positionStart, itemCount), false);
            refreshMessages(false);
        }

        @Override
        public void onItemRangeMoved(final int fromPosition, final int toPosition, int itemCount) {
            Runnable r1 = new Runnable() {
                @Override
                public void run() {
                    // The move is followed by a change notification for the target position, so
                    // that row is bound again.
                    messageAdapter.notifyItemMoved(fromPosition, toPosition);
                    messageAdapter.notifyItemChanged(toPosition);
                }
            };
            postUpdate(r1, false);
            refreshMessages(false);
        }
    };

    public final void notifyItemsInserted(final int positionStart, final int itemCount) {
        // Clamped to the last index. For example, start 10 and count 3 with 13 items gives 13,
        // which becomes 12.
        int lastIndex = positionStart + itemCount;
        if (lastIndex > messageAdapter.getItemCount() - 1) {
            lastIndex = messageAdapter.getItemCount() - 1;
        }
        final int finalLastIndex = lastIndex;
        Runnable r;
        // A single insert scrolls straight to the bottom when the chat is not visible. Otherwise
        // it scrolls only if the clamped index is still the last one, with the same half-height
        // step for attachment or location rows. refreshMessages passes an itemCount of 0, which
        // takes the range branch with an empty range.
        if (itemCount == 1) {
            r = new Runnable() {
                @Override
                public void run() {
                    messageAdapter.notifyItemInserted(positionStart);
                    if (!isChatVisible()) {
                        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                        return;
                    }
                    if (finalLastIndex == messageAdapter.getItemCount() - 1) {
                        messageList.scrollToPosition(finalLastIndex);
                        List<Message> messages = chatComponent.connection.messageStore.messages;

                        Message lastMessage = messages.get(finalLastIndex);

                        if (lastMessage.hasAttachments || lastMessage.hasLocation()) {
                            // if current message contains an attachment,
                            // block scrolling until item has been drawn
                            View view = layoutManager.findViewByPosition(finalLastIndex);
                            messageList.scrollBy(0, view == null ? 0 : view.getHeight() / 2);
                        }
                    }
                }
            };

        } else {
            r = new Runnable() {
                @Override
                public void run() {
                    messageAdapter.notifyItemRangeInserted(positionStart, itemCount);
                    if (finalLastIndex == messageAdapter.getItemCount() - 1) {

                        View view = layoutManager.findViewByPosition(finalLastIndex);
                        layoutManager.scrollToPositionWithOffset(finalLastIndex, view == null ? 0 : view.getHeight());
                    }
                }
            };
        }
        postUpdate(r, true);
    }

    public final void postUpdate(final Runnable update, final boolean newMessages) {
        // The observer's updates run here on the main thread, and only while isUnavailable is
        // false.
        Runnable execute = new Runnable() {
            @Override
            public void run() {
                if (isUnavailable(ChatFragment.this)) {
                    return;
                }
                Mitanix.ChatListener chatListener = Mitanix.getInstance().listener;
                if (newMessages && chatListener != null) {
                    chatListener.mitanixChatDidReceiveNewMessages();
                }
                update.run();
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                //cancel pending checks
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                // Debounce: each update cancels the previous task and schedules a new one 500 ms
                // ahead. Updates at 0, 200 and 400 ms lead to a single check at about 900 ms. That
                // check marks messages read if the chat is visible and the unread count is above
                // 0.
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        if (isChatVisible()) {
                            ChatManager connection = chatComponent.connection;
                            if (connection.userStore.unreadCount > 0) {
                                connection.markMessagesRead();
                            }
                        }
                        pendingRunnable = null;
                    }
                };
                handler.postDelayed(pendingRunnable, 500);
            }
        };
        // RecyclerView throws if its adapter is notified while it computes a layout, so in that
        // case the work is posted to run after the current pass. Otherwise runOnUiThread runs it
        // at once when already on the main thread.
        if (messageList.isComputingLayout()) {
            new Handler(Looper.getMainLooper()).post(execute);
        } else {
            getActivity().runOnUiThread(execute);
        }
    }

    public boolean isChatVisible() {
        // Both the user-visible hint and isVisible must hold, for this fragment and, when it is
        // nested, for its parent too.
        Fragment parent = this.getParentFragment();
        boolean userVisible;
        boolean parentVisible;
        if (parent == null) {
            userVisible = getUserVisibleHint();
            parentVisible = isVisible();
        } else {
            userVisible = getUserVisibleHint() && getParentFragment().getUserVisibleHint();
            parentVisible = isVisible() && getParentFragment().isVisible();
        }
        return userVisible && parentVisible;
    }

    public static boolean isUnavailable(ChatFragment chatFragment) {
        // True after onDestroy (chatComponent is null), when detached, or while the activity
        // finishes. Callbacks use it to drop late results.
        return chatFragment.chatComponent == null || chatFragment.getActivity() == null || chatFragment.getActivity().isFinishing();
    }

    public final View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A true result means the action can go ahead now. On a later grant,
            // onRequestPermissionsResult calls this listener again with a null view. Here param 2
            // and request code 3 select the location flow.
            if (PermissionRequester.requestFragmentPermission(ChatFragment.this, MitanixPermission.Permission.LOCATION)) {
                Bundle bundle = new Bundle();

                Intent intent = new Intent(getActivity(), StartAndValidateAttachmentProvider.class);
                bundle.putInt("param", 2);
                intent.putExtras(bundle);

                startAttachmentActivity(ChatFragment.this, intent, 3);
                restoreScrollPosition(ChatFragment.this);
            }
        }
    };
    public final View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as the location listener, with param 0 and request code 4 for the
            // camera.
            if (PermissionRequester.requestFragmentPermission(ChatFragment.this, MitanixPermission.Permission.CAMERA)) {
                Bundle bundle = new Bundle();

                bundle.putInt("param", 0);
                Intent intent = new Intent(getActivity(), StartAndValidateAttachmentProvider.class);
                intent.putExtras(bundle);
                startAttachmentActivity(ChatFragment.this, intent, 4);
                restoreScrollPosition(ChatFragment.this);
            }
        }
    };

    public final View.OnClickListener galleryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No permission check here. updateFooter wires this listener only when the library
            // permission check returned true. param 1 and request code 2 select the gallery.
            Bundle bundle = new Bundle();

            Intent intent = new Intent(getActivity(), StartAndValidateAttachmentProvider.class);
            bundle.putInt("param", 1);
            intent.putExtras(bundle);
            startAttachmentActivity(ChatFragment.this, intent, 2);
            restoreScrollPosition(ChatFragment.this);
        }
    };

    public final View.OnClickListener attachmentToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getView() == null) {
                return;
            }
            final View footer = getView().findViewById(fr.velbemex.compagnonpro.android.R.id.footer);
            // A translationY other than 0 means the footer is closed. Opening it hides the
            // keyboard, slides it in, tints the icon with the enabled color and rebuilds the
            // options. Tapping while it is open closes it.
            if (footer.getTranslationY() != 0) {
                hideKeyboard();
                if (ChatFragment.this.getView() != null) {
                    Animations.slideIn(footer);
                    ImageView image = (ImageView) ChatFragment.this.getView().findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_attachment_image_view);
                    setBottomSheetIcon(image, fr.velbemex.compagnonpro.android.R.drawable.ic_attachment_black_24dp);
                }
                // getView() is the root view, and updateFooter looks up the options and the footer
                // inside it by id.
                updateFooter(getView());
            } else {
                updateAttachmentIcon(footer);
            }
        }
    };

    public final View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stripped copy only decides whether anything was typed. For example, " \n " sends
            // nothing, while "hi\nthere" is sent as typed, newline included.
            String messageBody = messageField.getText().toString().
                    replaceAll("\\r|\\n", "").trim();
            byte[] data = null;
            if (!messageBody.equals("")) {
                Mitanix.ChatListener chatListener = Mitanix.getInstance().listener;
                if (chatListener != null) {
                    chatListener.mitanixChatDidSendMessage();
                }

                String messageTextEncoded;
                try {
                    // Re-decodes the field's bytes, taken in the default charset, as UTF-8. If
                    // that throws, null is passed on.
                    messageTextEncoded = new String(messageField.getText().toString().getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    messageTextEncoded = null;
                }

                // The field is cleared before the send, and the stored draft is removed after it.
                messageField.setText("");

                chatComponent.connection.sendSimpleMessage(messageTextEncoded, null, null, sendCallback);
                // the text sent is cleared from the saved draft
                SharedPreferences.Editor editor = chatComponent.connection.userStore.storage.preferences.edit();
                editor.remove("local_draft_text");
                editor.apply();
            }

            // Text and an image can both go out from the same tap. Only the first selected path is
            // used.
            if (!selectedImagePaths.isEmpty()) {

                String imagePath = selectedImagePaths.get(0);

                final Bitmap bitmap = ChatUtils.decodeBitmap(imagePath);
                // The selection is cleared before the file is read, so the button turns off even
                // if the image cannot be sent.
                selectedImagePaths.clear();
                CursorRecyclerAdapter adapter = attachmentMenu.adapter;
                if (adapter instanceof GalleryAdapter) {
                    GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
                    galleryAdapter.toggleSelection(galleryAdapter.selectedPosition, null);
                }
                updateSendButton();

                try {
                    // If the bytes cannot be read, data stays null and the image still goes out
                    // with the decoded bitmap.
                    data = ChatUtils.readBytes(new FileInputStream(imagePath));
                } catch (IOException ignored) {
                }
                // A path that decodes to no bitmap is only logged, and the selection has already
                // been cleared.
                if (bitmap == null) {
                    ChatUtils.log("Cannot sendMessage: No image found for path: " + imagePath);
                } else {
                    toggleAttachmentMenu();
                    chatComponent.connection.sendMessageForId(new ImageResult(bitmap, data), imagePath, sendCallback);
                }
            }
        }
    };

    public final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ChatManager connection = chatComponent.connection;
            ChatManager.MessagesCallback callback = initialLoadCallback;
            MessageList messageStore = connection.messageStore;
            // For an empty store the first page is requested with both bounds 0. Otherwise the
            // date of the first message on the first page becomes the upper bound, so the 20
            // messages before it are fetched. Results go to initialLoadCallback.
            if (messageStore.isEmpty()) {
                //load first history
                connection.fetchMessages(20, 0L, 0L, callback);
            } else {
                //load older history
                long firstDate = messageStore.pages.get(0).messages.get(0).date;
                connection.fetchMessages(20, 0L, firstDate, callback);
            }
        }
    };

    public final WelcomeMessage.WelcomeMessageListener networkListener = new WelcomeMessage.WelcomeMessageListener() {

        @Override
        public void onChanged(String welcomeMessage) {
            // A change to the session welcome text forces refreshMessages, so the old system
            // message is replaced.
            refreshMessages(true);
        }
    };

    public void updateSendButton() {
        if (getView() == null) {
            return;
        }
        int messageFieldLength = messageField.getText().length();
        final View sendButton = getView().findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_send_button);
        final ImageView imageView = (ImageView) getView().findViewById(fr.velbemex.compagnonpro.android.R.id.mitanix_send_button_image_view);
        // The button is enabled when an image is selected or the field has text. Typing a first
        // character flips it on with an animation, and deleting the last one with no image flips
        // it off. Nothing animates when the state does not change.
        if (selectedImagePaths.size() > 0) {
            if (!sendButtonEnabled) {

                Animations.scaleOutAndIn(sendButton, new Runnable() {
                    @Override
                    public void run() {
                        updateSendButtonIcon(ChatFragment.this, imageView, fr.velbemex.compagnonpro.android.R.drawable.mitanix_send_button);
                    }
                });
                sendButtonEnabled = true;
            }
        } else if (selectedImagePaths.size() == 0) {
            if (messageFieldLength > 0) {
                if (!sendButtonEnabled) {
                    Animations.scaleOutAndIn(sendButton, new Runnable() {
                        @Override
                        public void run() {
                            updateSendButtonIcon(ChatFragment.this, imageView, fr.velbemex.compagnonpro.android.R.drawable.mitanix_send_button);
                        }
                    });
                    sendButtonEnabled = true;
                }
            } else if (sendButtonEnabled) {

                Animations.scaleOutAndIn(sendButton, new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageDrawable(ChatUtils.loadTintedDrawable(imageView.getContext(), fr.velbemex.compagnonpro.android.R.drawable.mitanix_send_button, getStyleConfig().sendButtonDisabledColor));
                    }
                });
                sendButtonEnabled = false;
            }
        }
        // setEnabled runs on every call, so the clickable state follows sendButtonEnabled.
        sendButton.setEnabled(sendButtonEnabled);
    }

    public static void updateSendButtonIcon(ChatFragment chatFragment, ImageView imageView, int drawableRes) {
        // Same lookup as setBottomSheetIcon, but for sendButtonEnabledColor and its named color
        // resource. loadFromResources never fills this color either.
        if (chatFragment.getStyleConfig().sendButtonEnabledColor == -2) {
            // if the color is not set, we check if the color "mitanix_send_button_enabled_color" is set
            int res = chatFragment.getResources().getIdentifier("mitanix_send_button_enabled_color", "color", chatFragment.getContext().getPackageName());
            if (res != 0) {
                imageView.setImageDrawable(ChatUtils.loadTintedDrawableByColorRes(imageView.getContext(), drawableRes, res));
            } else {
                // in case "mitanix_send_button_enabled_color" is not set, we just load the default drawable
                imageView.setImageDrawable(ChatUtils.loadDrawable(imageView.getContext(), drawableRes));
            }
        } else {
            imageView.setImageDrawable(ChatUtils.loadTintedDrawable(imageView.getContext(), drawableRes, chatFragment.getStyleConfig().sendButtonEnabledColor));
        }
    }

    /**
     * Adds or removes the system welcome message depending on the current message list.
     *
     * @param withForce refresh even if the welcome message state did not change
     */
    public final void refreshMessages(boolean withForce) {
        // The welcome message should show when the store is empty or holds only the welcome
        // message itself. The store's lastMessage field serves as the current welcome message, and
        // lastPageIndex as its position.
        boolean displayWelcomeMessage = (chatComponent.connection.messageStore.messages.isEmpty()) || (chatComponent.connection.messageStore.messages.size() == 1 && chatComponent.connection.messageStore.lastMessage != null);
        ChatManager connection = chatComponent.connection;
        boolean hasWelcomeMessage = connection.messageStore.lastMessage != null;

        // If the store holds only the welcome message, both flags are true and this returns. Once
        // an agent message arrives (size 2), display is false while has is true, so the welcome
        // message is removed.
        if (displayWelcomeMessage == hasWelcomeMessage && !withForce) {
            return;
        }
        // Nothing is added or removed while disconnected, even when the refresh is forced.
        if (!connection.connected) {
            return;
        }
        MessageList messageStore = chatComponent.connection.messageStore;
        Message oldWelcomeMessage = messageStore.lastMessage;
        int oldWelcomeMessagePosition = messageStore.lastPageIndex;
        if (oldWelcomeMessage != null) {

            List<MessagePage> pages = messageStore.pages;
            for (MessagePage page : pages) {
                // Only the first page that holds the message removes it.
                if (page.removeMessage(oldWelcomeMessage)) {
                    break;
                }
            }
            // The variable is reused for the replacement. If none is created, lastMessage ends up
            // null while lastPageIndex keeps the old position.
            oldWelcomeMessage = null;

            getActivity().runOnUiThread(new DataChangedNotifier(ChatFragment.this));
            postUpdate(new RangeRemovedNotifier(ChatFragment.this, oldWelcomeMessagePosition, 0), false);
        }

        if (displayWelcomeMessage) {
            String sessionWelcomeMessage = chatComponent.connection.sessionStore.welcomeMessage;
            if (sessionWelcomeMessage != null) {
                // The welcome text becomes a system message appended at the last index of the
                // store.
                oldWelcomeMessage = new Message(sessionWelcomeMessage, null, null, null, "system");
                chatComponent.connection.messageStore.addMessage(oldWelcomeMessage);
                oldWelcomeMessagePosition = chatComponent.connection.messageStore.messages.size() - 1;
                getActivity().runOnUiThread(new DataChangedNotifier(ChatFragment.this));
                notifyItemsInserted(oldWelcomeMessagePosition, 0);
            }
        }
        MessageList store = chatComponent.connection.messageStore;
        store.lastMessage = oldWelcomeMessage;
        store.lastPageIndex = oldWelcomeMessagePosition;
    }


    public final ChatManager.MessagesCallback historyCallback = new ChatManager.MessagesCallback() {
        @Override
        public void onFetchStart() {
            // messagesLoaded stays false from the start of a fetch until onMessages or onError
            // finishes the load.
            Mitanix.getInstance().messagesLoaded = false;
        }

        @Override
        public void onMessages(List<Message> messages, long since, long until, boolean hadMore) {
            if (isUnavailable(ChatFragment.this)) {
                return;
            }

            refreshMessages(false);
            // While unread messages remain and the server reported more, 20 more are requested
            // with the date of the first message received as the upper bound. This repeats until
            // hadMore is false or the unread count reaches 0, and only then is the load marked
            // finished.
            if (chatComponent.connection.userStore.unreadCount > 0 && hadMore && messages != null && !messages.isEmpty()) {
                long cutoff = messages.get(0).date;
                chatComponent.connection.fetchMessages(20, since, cutoff, historyCallback);
                return;
            }
            // Here messages are marked read only when the fragment is nested in a parent. A
            // standalone fragment relies on the delayed check in postUpdate.
            if (!chatComponent.connection.messageStore.isEmpty() &&
                    getParentFragment() != null) {
                if (chatComponent.connection.userStore.unreadCount > 0 && isChatVisible()) {
                    //read messages
                    chatComponent.connection.markMessagesRead();
                }
            }
            Mitanix.getInstance().messagesLoaded = true;
            // Cancels the input helper once history has loaded.
            refreshInputHelper(ChatFragment.this);
        }

        @Override
        public void onError(MessagingClient.ApiError error) {
            if (isUnavailable(ChatFragment.this)) {
                return;
            }
            Mitanix.getInstance().messagesLoaded = true;
            refreshInputHelper(ChatFragment.this);
        }

        @Override
        public void onFetchEnd() {

        }
    };

    public final ChatManager.MessagesCallback initialLoadCallback = new ChatManager.MessagesCallback() {

        @Override
        public void onFetchStart() {

        }

        @Override
        public void onMessages(List<Message> messages, long since, long until, boolean hadMore) {
            if (isUnavailable(ChatFragment.this)) {
                return;
            }
            // Updates the welcome message for the new content and cancels the input helper.
            refreshMessages(false);
            refreshInputHelper(ChatFragment.this);
        }

        @Override
        public void onFetchEnd() {

        }

        @Override
        public void onError(MessagingClient.ApiError error) {
            if (isUnavailable(ChatFragment.this)) {
                return;
            }
            refreshInputHelper(ChatFragment.this);
        }
    };

    public final ChatManager.SendCallback<Void> sendCallback = new ChatManager.SendCallback() {
        @Override
        public void onSendStart() {
            // Each send start schedules the deferred check, whose run loads history when the chat
            // is visible.
            DelayedAction inputHelper = ChatFragment.this.inputHelper;
            if (inputHelper != null) {
                inputHelper.schedule();
            }
        }

        @Override
        public void onSuccess(Object result) {
            if (getActivity() != null) {
                // A successful send reloads the newest messages and clears paused, so onResume can
                // fetch again.
                loadHistory(ChatFragment.this);
            }
            DelayedAction inputHelper = ChatFragment.this.inputHelper;
            if (inputHelper != null) {
                inputHelper.paused = false;
            }
        }

        @Override
        public void onSendEnd() {

        }

        @Override
        public void onError(Message message, MessagingClient.ApiError error) {
            // Any error status other than -3 reloads history. The helper is unpaused and the host
            // listener is told in every case.
            if (error.status != -3 && chatComponent != null) {
                loadHistory(ChatFragment.this);
            }
            DelayedAction inputHelper = ChatFragment.this.inputHelper;
            if (inputHelper != null) {
                inputHelper.paused = false;
            }
            Mitanix.ChatListener chatListener = Mitanix.getInstance().listener;
            if (chatListener != null) {
                chatListener.mitanixChatMessageSendFail(error);
            }
        }
    };

    public final void sendStructuredAction(StructuredAction action) {
        String text = action.text;
        String payload = action.payload;
        // The reply names the tapped message (set by the option's click listener), not the
        // option's type.
        String inReplyToUuid = action.inReplyToUuid;
        // Text must be non-null. Only text made of nothing but whitespace and line breaks is
        // skipped, and the payload and the replied message's uuid go out with it.
        if (!text.replaceAll("\\r|\\n", "").trim().equals("")) {
            // Stays null if the UTF-8 round trip throws, and in that case null is what gets sent.
            String messageTextEncoded = null;
            Mitanix.ChatListener chatListener = Mitanix.getInstance().listener;
            if (chatListener != null) {
                chatListener.mitanixChatDidSendMessage();
            }
            try {
                messageTextEncoded = new String(text.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            chatComponent.connection.sendSimpleMessage(messageTextEncoded, payload, inReplyToUuid, sendCallback);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Registration follows the visibility hint, as in onHiddenChanged, and super is called
        // last.
        if (isVisibleToUser) {
            // register for message events
            Mitanix chatSdk = Mitanix.getInstance();
            if (!chatSdk.messages.contains(this)) {
                chatSdk.messages.add(this);
            }
        } else {
            Mitanix chatSdk = Mitanix.getInstance();
            if (chatSdk.messages.contains(this)) {
                chatSdk.messages.remove(this);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void updateFooter(View footer) {
        // Update footer layout after permission changes
        boolean shouldDisplayGallery = PermissionRequester.requestFragmentPermission(this, MitanixPermission.Permission.LIBRARY);

        // Camera and map options appear only when the capability checks allow them. Each
        // bindAttachmentOption call either wires and shows its view or hides it.
        boolean cameraAvailable = CapabilityChecks.isCameraAllowed(footer.getContext());
        boolean mapAvailable = CapabilityChecks.isMapAllowed(footer.getContext());

        bindAttachmentOption(footer, fr.velbemex.compagnonpro.android.R.id.open_gallery_fab, shouldDisplayGallery, galleryClickListener);
        bindAttachmentOption(footer, fr.velbemex.compagnonpro.android.R.id.gallery_image_view, shouldDisplayGallery, galleryClickListener);
        bindAttachmentOption(footer, fr.velbemex.compagnonpro.android.R.id.photo_camera_image_view, cameraAvailable, cameraClickListener);
        bindAttachmentOption(footer, fr.velbemex.compagnonpro.android.R.id.my_location_image_view, mapAvailable, locationClickListener);

        View target = footer.findViewById(fr.velbemex.compagnonpro.android.R.id.footer);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // With gallery access the footer gets its full height and a horizontal gallery list.
        // Change animations are turned off, so selection updates rebind rows without animating.
        if (shouldDisplayGallery) {
            initAttachmentMenu();

            galleryList.setNestedScrollingEnabled(true);
            galleryList.setHasFixedSize(true);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) galleryList.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            galleryList.setLayoutManager(layoutManager);

            params.height = getContext().getResources().getDimensionPixelSize(fr.velbemex.compagnonpro.android.R.dimen.mitanix_footer_height);
        } else {
            // same height as the attachment selector
            View selector = footer.findViewById(fr.velbemex.compagnonpro.android.R.id.attachment_selector);
            params.height = selector.getLayoutParams().height;
        }
        target.setLayoutParams(params);
    }

    public final void bindAttachmentOption(View v, int id, Boolean condition, View.OnClickListener listener) {
        View target = v.findViewById(id);
        // condition is a Boolean unboxed here, so it must not be null. A hidden option keeps any
        // listener it had before.
        if (condition) {
            target.setOnClickListener(listener);
            target.setVisibility(View.VISIBLE);
        } else {
            target.setVisibility(View.GONE);
        }
    }

}
