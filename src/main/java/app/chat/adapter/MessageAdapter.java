/*
 * Turns a list of chat messages into RecyclerView rows. getItemViewType classifies each message by
 * sender, structured-content type, list position and location. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder calls that holder's bind before it adjusts row spacing and
 * the input bar. Text, agent, system and user rows share BaseMessageHolder, which fills text,
 * attachment cells and the date header, while template, carousel, quick-reply and location rows
 * fill their own views. The static helpers applyTextStyle, applyAvatarLayout and
 * bindStructuredMessage cast their holder argument, so only the holder types each one checks for
 * may be passed. All styling is read from the StyleConfig held in settings, and the adapter-wide
 * pendingAvatarRequest carries the last built avatar request from one bound row to the next.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.core.ViewUtils;
import app.attachment.Attachment;
import app.attachment.Message;
import app.attachment.PlaceLocation;
import app.attachment.StructuredAction;
import app.attachment.StructuredContent;
import i.d.a.c.capability.MapsAvailability;
import app.attachment2.LinkifyHelper;
import app.attachment2.LinkifyTask;
import app.picker.PickerOption;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.mitanix.dimelosdk.utilities.DMXCollectionPicker.DMXCollectionPicker;
import com.mitanix.dimelosdk.utilities.DMXCustomLinearLayoutManager;
import com.mitanix.dimelosdk.utilities.DMXShapesImage;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.velbemex.compagnonpro.android.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView.Adapter that defines the view for every {@link Message}
 */
public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Last avatar request built by applyAvatarLayout. It is shared by every row, so an agent row
     * whose message has no avatar of its own loads whatever request an earlier bind stored. Until
     * some message with an avatar has been bound, it stays null and no avatar is loaded.
     */
    public RequestBuilder<Bitmap> pendingAvatarRequest;
    /**
     * Receives input-bar visibility changes from binding and the structured replies picked in
     * quick-reply rows.
     */
    public final ChatFragment callbacks;
    public final Mitanix.MitanixConfig config;
    public final ChatFragment.StyleConfig settings;
    /**
     * The list object passed in is kept as is, so later changes its owner makes are what
     * getItemCount, getItemViewType and every bind see. The owner must notify the adapter after
     * changing it, as RecyclerView requires.
     */
    public final List<Message> messages;

    /**
     * Called from onBindViewHolder whenever row 0 is bound while the list holds at least two
     * messages. It may be null, in which case nothing runs.
     */
    public final Runnable onFirstBind;

    /**
     * Stores its arguments without checks. settings is read by holder constructors and config and
     * callbacks during binding, so none of them may be null once rows are created.
     */
    public MessageAdapter(
            ChatFragment callbacks, Mitanix.MitanixConfig config, ChatFragment.StyleConfig settings,
            List<Message> messages, Runnable onFirstBind)
    {
        this.callbacks = callbacks;
        this.config = config;
        this.settings = settings;
        this.messages = messages;
        this.onFirstBind = onFirstBind;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderSuper, int position)
    {
        // Every holder made by onCreateViewHolder extends MessageViewHolder, so this cast holds
        // for every view type.
        MessageViewHolder holder = (MessageViewHolder) holderSuper;

        Message message = this.messages.get(position);
        // The holder fills its own views first. The padding and input-bar steps below then run on
        // the already bound row and can override what bind set.
        holder.bind(message, position);
        MessageViewHolder messageViewHolder = holder;

        View rowRoot = messageViewHolder.itemView;

        // Row 0 has no predecessor, so it never gets the larger spacer.
        Message previousItem = null;
        if (position != 0)
            previousItem = messages.get(position - 1);

        // A spacer marks a change of side: a user message after a non-user one, or the reverse.
        // System and agent messages both count as non-user, so an agent message after a system
        // message keeps the small gap.
        boolean separationSpacer = false;
        if (previousItem != null)
        {
            if (message.isFromUser() && !previousItem.isFromUser())
                separationSpacer = true;
            else if (!message.isFromUser() && previousItem.isFromUser())
                separationSpacer = true;
        }

        // Only the top padding changes, and the other three sides are read back from the view so
        // they keep their layout values. The value is set on every bind because a recycled row may
        // still carry the padding of the message it showed before.
        if (separationSpacer)
        {
            rowRoot.setPadding(rowRoot.getPaddingLeft(), rowRoot.getContext().getResources().getDimensionPixelSize(R.dimen.mitanix_list_row_huge_separation) , rowRoot.getPaddingRight(), rowRoot.getPaddingBottom());
        }
        else
        {
            rowRoot.setPadding(rowRoot.getPaddingLeft(), rowRoot.getContext().getResources().getDimensionPixelSize(R.dimen.mitanix_list_row_small_separation) , rowRoot.getPaddingRight(), rowRoot.getPaddingBottom());
        }

        // Runs on each bind of row 0, not once, so it fires again whenever the first row is
        // rebound, for example after it scrolls back into view.
        if (position == 0 && messages.size() > 1 && onFirstBind != null)
        {
            onFirstBind.run();
        }

        // Only the last row touches the input bar here. holder.bind has already run above, so for
        // a last select row QuickRepliesHolder.bind has set the bar from inputBarVisible. Any
        // other last row calls setInputBarVisible(true).
        if (position == messages.size() -1)
        {
            if (message.structuredContent == null || !message.structuredContent.type.equals("select")) {
                callbacks.setInputBarVisible(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each view type from getItemViewType maps to one layout and holder, and types 4 and 6
        // share the template layout. Every inflate passes attachToRoot false because RecyclerView
        // adds the row to the parent itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType)
        {
            case 0:
                view = inflater.inflate(R.layout.mitanix_row_user_message, parent, false);
                return new UserMessageHolder(view);
            case 1:
                view = inflater.inflate(R.layout.mitanix_row_agent_message, parent, false);
                return new AgentMessageHolder(view);
            case 2:
                view = inflater.inflate(R.layout.mitanix_row_system_message, parent, false);
                return new SystemMessageHolder(view);
            case 3:
                view = inflater.inflate(R.layout.mitanix_row_quick_replies_message, parent, false);
                return new QuickRepliesHolder(view);
            case 4:
            case 6:
                view = inflater.inflate(R.layout.mitanix_row_agent_template_message, parent, false);
                return new TemplateMessageHolder(view);
            case 5:
                view = inflater.inflate(R.layout.mitanix_row_agent_carousel_message, parent, false);
                return new CarouselMessageHolder(view);
            // Any type outside 0 to 6 lands here, which covers every location message because
            // getItemViewType adds 10 for them. For example, an agent template with a location
            // becomes 14. With maps available it gets the map row, otherwise a plain user row,
            // whose bind shows the place as text.
            default:
                MessageViewHolder viewHolder;

                if (MapsAvailability.isMapsAvailable().booleanValue())
                    viewHolder = new MessageAdapter.LocationMessageHolder(inflater.inflate(R.layout.mitanix_row_user_location, parent, false));
                else {
                    viewHolder = new MessageAdapter.UserMessageHolder(inflater.inflate(R.layout.mitanix_row_user_message, parent, false));
                }
                return viewHolder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holderSuper)
    {
        // Clearing the map drops the marker that showLocation added, so a recycled map row does
        // not show the previous place when it is bound to another message. A holder whose map
        // never became ready still has a null googleMap and is skipped.
        MessageViewHolder holder = (MessageViewHolder) holderSuper;

        if (holder instanceof LocationMessageHolder)
        {
            GoogleMap googleMap = ((LocationMessageHolder) holder).googleMap;
            if (googleMap != null)
                googleMap.clear();
        }

        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount()
    {
        return this.messages.size();
    }

    /**
     * @return 0 For User message
     *         1 For Agent message
     *         2 For System message
     *         3 Quick replies
     */
    @Override
    public int getItemViewType(int position)
    {
        // Besides the values listed above, 4 is a template, 5 a carousel and 6 a rich link, all
        // from agent messages. A location adds 10 to whichever of these applies. Unknown senders
        // are typed like user messages.
        Message message = this.messages.get(position);

        int res;

        switch (message.sender)
        {
            case "user":
                res = 0;
                break;
            case "agent":

                // indexOf returns the index of the first element equal to this message. That index
                // decides whether a select message counts as the last one.
                int pos = messages.indexOf(message);

                boolean isSelect = message.structuredContent != null && message.structuredContent.type.equals("select");

                boolean isLastMessage = pos == messages.size() - 1;

                // A select message gets the quick-replies row only while it is last. Once another
                // message follows it, it is typed 1 and drawn as a plain agent bubble. Example: in
                // a list of five, a select message at index 4 gives 3, and at index 3 gives 1.
                if (isSelect && isLastMessage) {
                    res = 3;
                } else if (message.structuredContent != null && message.structuredContent.type.equals("template")) {
                    res = 4;
                } else if (message.structuredContent != null && message.structuredContent.type.equals("carousel")) {
                    res = 5;
                } else if (message.structuredContent != null && message.structuredContent.type.equals("rich_link")) {
                    res = 6;
                } else {
                    res = 1;
                }

                break;
            case "system":
                res = 2;
                break;
            default:
                res = 0;
                break;
        }

        // Handling if any, the location message case for agent or user
        if (message.hasLocation())
        {
            // The sender-based value is offset rather than replaced. onCreateViewHolder only needs
            // the result to fall outside 0 to 6 to pick its location branch.
            res += 10;
        }

        return res;
    }

    /**
     * Base of every holder in this adapter. onBindViewHolder casts to it and calls bind with the
     * message and its list position.
     */
    public abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * Implementations must set every view the row shows, since RecyclerView reuses holders and
         * any view left untouched keeps the state of the previous message.
         */
        public abstract void bind(Message message, int position);
    }

    /**
     * Holder for system rows. It reuses BaseMessageHolder's text and attachment handling, then
     * either centers a message equal to the current user id or styles it as an ordinary system
     * bubble.
     */
    public class SystemMessageHolder extends BaseMessageHolder {

        public final LinearLayout rowRoot;
        public final RelativeLayout parentContainer;
        public final TextView agentName;
        public final TextView hourTextView;

        public final ImageView avatarImage;
        public final CardView avatarContainer;

        public SystemMessageHolder(View itemView)
        {
            super(itemView);


            rowRoot = itemView.findViewById(R.id.row_root);
            parentContainer = itemView.findViewById(R.id.parent_container);

            agentName = itemView.findViewById(R.id.agent_name);
            // The agent name is hidden once at creation, because system rows never show it. bind
            // does not touch it again.
            agentName.setVisibility(View.GONE);
            hourTextView = itemView.findViewById(R.id.hour_text_view);

            // Margins on the hour text are cleared once here. The cast requires the hour view to
            // sit inside a LinearLayout.
            LinearLayout.LayoutParams layoutParamsDate = (LinearLayout.LayoutParams)hourTextView.getLayoutParams();
            layoutParamsDate.setMargins(0, 0, 0, 0);
            hourTextView.setLayoutParams(layoutParamsDate);

            avatarImage = itemView.findViewById(R.id.avatar_img);
            avatarContainer = itemView.findViewById(R.id.avatar_img_container);
        }

        @Override
        public void bind(Message message, int position)
        {
            super.bind(message, position);

            // message.date holds seconds. It is cast to long before being multiplied by 1000, so
            // the product is a long number of milliseconds as Date expects. Example: 90 becomes
            // 90000 ms.
            hourTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date((long) message.date * 1000)));
            hourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.hourTimeTextSize);
            hourTextView.setTextColor(settings.hourTimeColor);

            ChatFragment.StyleConfig.Padding hourPadding = settings.agentTimePadding;
            if (hourPadding != null)
                hourTextView.setPadding(hourPadding.leftPadding, hourPadding.topPadding, hourPadding.rightPadding, hourPadding.bottomPadding);

            // Both layout-params objects are changed in whichever branch runs below and are only
            // written back after the branches with setLayoutParams. That write-back is what makes
            // the new heights and gravity take effect.
            ViewGroup.LayoutParams rowRootParams = rowRoot.getLayoutParams();
            LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams)messageBubble.getLayoutParams();

            if (message.text.equals(Mitanix.getInstance().userId))
            {
                parentContainer.setGravity(Gravity.CENTER);

                // A message equal to the user id is drawn centered, without any background
                messageBubble.setBackgroundResource(0);
                bubbleParams.gravity = Gravity.CENTER;
                bubbleParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                rowRootParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

                hourTextView.setVisibility(View.GONE);
                dateContainer.setVisibility(View.GONE);
                messageText.setGravity(Gravity.CENTER);
                messageText.setTextColor(settings.welcomeMessageTextColor);
            }
            else
            {
                // Every value the centered branch changes is set back here, because the holder may
                // last have shown a centered message.
                parentContainer.setGravity(Gravity.START);
                bubbleParams.gravity = Gravity.START;
                bubbleParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                rowRootParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                hourTextView.setVisibility(View.VISIBLE);
                dateContainer.setVisibility(View.VISIBLE);
                messageText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                messageText.setTextColor(settings.systemMessageTextColor);

                // With the default system style, the bubble takes the agent bubble shape recolored
                // with systemBubbleColor. Any other style loads its own drawable, tinted with that
                // color only when isTinted is set. The cast requires rc_agent_message_bubble to be
                // a shape drawable.
                if (settings.systemBubbleStyle.drawableRes == R.drawable.row_system_message_bubble)
                {
                    messageBubble.setBackgroundResource(R.drawable.rc_agent_message_bubble);
                    GradientDrawable backgroundGradient = (GradientDrawable)messageBubble.getBackground();
                    backgroundGradient.setColor(settings.systemBubbleColor);
                    messageBubble.setBackground(backgroundGradient);
                } else {
                    ChatFragment.StyleConfig.BubbleStyle bubbleStyle = settings.systemBubbleStyle;
                    messageBubble.setBackground(bubbleStyle.isTinted ? settings.loadTintedDrawable(itemView.getContext(), bubbleStyle.drawableRes, settings.systemBubbleColor) : settings.loadDrawable(itemView.getContext(), bubbleStyle.drawableRes));
                }

            }

            messageBubble.setLayoutParams(bubbleParams);
            rowRoot.setLayoutParams(rowRootParams);

            if (message.hasAttachments)
            {

                // The card corners are rounded to 20 dp only with the default system attachment
                // style. Any other style gets square corners, so its own drawable gives the image
                // its outline.
                if (settings.systemAttachmentBubbleStyle.drawableRes == R.drawable.row_system_attachment_bubble)
                {
                    imageCardView.setRadius(TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 20, imageCardView.getResources().getDisplayMetrics()));
                } else {
                    imageCardView.setRadius(0);
                }

                ChatFragment.StyleConfig.BubbleStyle attachmentStyle = settings.systemAttachmentBubbleStyle;
                imageBubbleBackground.setBackground(attachmentStyle.isTinted ? settings.loadTintedDrawable(itemView.getContext(), attachmentStyle.drawableRes, settings.systemAttachmentBubbleColor) : settings.loadDrawable(itemView.getContext(), attachmentStyle.drawableRes));


                // This padding goes on messageBubble, not on the image background. The system
                // message padding set just after replaces it whenever that padding is non-null.
                ChatFragment.StyleConfig.Padding bubblePadding = settings.systemAttachmentBubblePadding;
                if (bubblePadding != null)
                    messageBubble.setPadding(bubblePadding.leftPadding, bubblePadding.topPadding, bubblePadding.rightPadding, bubblePadding.bottomPadding);

            }

            ChatFragment.StyleConfig.Padding bubblePadding = settings.systemMessageBubblePadding;
            if (bubblePadding != null)
                messageBubble.setPadding(bubblePadding.leftPadding, bubblePadding.topPadding, bubblePadding.rightPadding, bubblePadding.bottomPadding);

            // The size is given in pixels, like the other setTextSize calls on TextViews in this
            // adapter.
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.systemMessageTextSize);

            messageText.setLinkTextColor(settings.systemMessageTextColor);


            // The message text of a system row takes dateTypeface, the same face bindDateHeader
            // gives the date header. The identity check skips setTypeface when that face is
            // already applied.
            if (settings.dateTypeface != null)
            {
                Typeface currentTypeface = messageText.getTypeface();
                if (currentTypeface != settings.dateTypeface)
                {
                    messageText.setTypeface(settings.dateTypeface);
                }
            }

            // Passing this holder makes applyAvatarLayout take its SystemMessageHolder branch.
            applyAvatarLayout(MessageAdapter.this, message, this);
        }
    }

    /**
     * Holder for plain agent rows. It runs the base text and attachment handling, then styles the
     * agent name, hour, attachment card, bubble background, text and avatar.
     */
    public class AgentMessageHolder extends BaseMessageHolder {

        public final TextView agentName;
        public final TextView hourTextView;

        public final ImageView avatarImage;
        public final CardView avatarContainer;

        public AgentMessageHolder(View itemView)
        {
            super(itemView);

            agentName = itemView.findViewById(R.id.agent_name);
            hourTextView = itemView.findViewById(R.id.hour_text_view);
            avatarImage = itemView.findViewById(R.id.avatar_img);
            avatarContainer = itemView.findViewById(R.id.avatar_img_container);
        }

        @Override
        public void bind(Message message, int position)
        {
            super.bind(message, position);


            // Name and hour are shown together only when userName is non-empty. Otherwise both are
            // hidden, so a nameless agent row shows no time above the bubble.
            if (message.userName != null && !message.userName.equals("")) {
                agentName.setVisibility(View.VISIBLE);
                agentName.setText(message.userName);
                agentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.agentNameTextSize);
                agentName.setTextColor(settings.agentNameColor);

                hourTextView.setVisibility(View.VISIBLE);
                hourTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date((long) message.date * 1000)));
                hourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.hourTimeTextSize);
                hourTextView.setTextColor(settings.hourTimeColor);
            } else {
                agentName.setVisibility(View.GONE);
                hourTextView.setVisibility(View.GONE);
            }

            // The paddings are applied whether or not the name and hour are visible. A null
            // padding in settings leaves the view's current padding in place.
            ChatFragment.StyleConfig.Padding agentPadding = settings.agentNamePadding;
            if (agentPadding != null)
                agentName.setPadding(agentPadding.leftPadding, agentPadding.topPadding, agentPadding.rightPadding, agentPadding.bottomPadding);

            ChatFragment.StyleConfig.Padding hourPadding = settings.agentTimePadding;
            if (hourPadding != null)
                hourTextView.setPadding(hourPadding.leftPadding, hourPadding.topPadding, hourPadding.rightPadding, hourPadding.bottomPadding);



            if (message.hasAttachments)
            {

                // The default agent attachment style rounds the card to 20 dp and fills it with
                // the agent bubble color. Any other style gives the image the default margin on
                // every side and a square, transparent card, so the style drawable set next frames
                // it.
                if (settings.agentAttachmentBubbleStyle.drawableRes == R.drawable.row_agent_attachment_bubble)
                {

                    imageCardView.setRadius(TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 20, imageCardView.getResources().getDisplayMetrics()));
                    imageCardView.setCardBackgroundColor(settings.agentBubbleColor);
                } else {
                    RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams)attachmentImage.getLayoutParams();
                    // The same dimension is read once per side. The cast requires the image to sit
                    // inside a RelativeLayout.
                    paramsImage.setMargins(attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin), attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin),
                            attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin), attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin));
                    attachmentImage.setLayoutParams(paramsImage);

                    imageCardView.setRadius(0);
                    imageCardView.setCardBackgroundColor(0);
                }

                ChatFragment.StyleConfig.BubbleStyle attachmentStyle = settings.agentAttachmentBubbleStyle;
                imageBubbleBackground.setBackground(attachmentStyle.isTinted ? settings.loadTintedDrawable(itemView.getContext(), attachmentStyle.drawableRes, settings.agentAttachmentBubbleColor) : settings.loadDrawable(itemView.getContext(), attachmentStyle.drawableRes));

                ChatFragment.StyleConfig.Padding bubblePadding = settings.agentAttachmentBubblePadding;
                if (bubblePadding != null)
                    imageBubbleBackground.setPadding(bubblePadding.leftPadding, bubblePadding.topPadding, bubblePadding.rightPadding, bubblePadding.bottomPadding);

            }

            // With the default style, the bubble is the agent shape recolored with
            // agentBubbleColor. Otherwise the drawable from getAgentBubbleDrawable is used
            // unchanged.
            if (settings.isAgentBubbleDefault())
            {
                messageBubble.setBackgroundResource(R.drawable.rc_agent_message_bubble);
                GradientDrawable backgroundGradient = (GradientDrawable)messageBubble.getBackground();
                backgroundGradient.setColor(settings.agentBubbleColor);
                messageBubble.setBackground(backgroundGradient);
            }
            else
            {
                Drawable backgroundGradient = settings.getAgentBubbleDrawable(itemView.getContext());
                messageBubble.setBackground(backgroundGradient);
            }

            // Applies agent text size, colors, font and bubble padding to messageText and
            // messageBubble, after the base bind has set the text.
            applyTextStyle(MessageAdapter.this, this);


            // The identity comparison avoids a setTypeface call when the face is already in place.
            // A null typeface in settings leaves the view's face unchanged.
            if (settings.agentNameTypeface != null)
            {
                Typeface currentTypeface = agentName.getTypeface();
                if (currentTypeface != settings.agentNameTypeface)
                {
                    agentName.setTypeface(settings.agentNameTypeface);
                }
            }

            if (settings.agentTimeTypeface != null)
            {
                Typeface currentTypeface = hourTextView.getTypeface();
                if (currentTypeface != settings.agentTimeTypeface)
                {
                    hourTextView.setTypeface(settings.agentTimeTypeface);
                }
            }

            // A 4 dp top gap separates the attachment from the text only when the message has
            // both. Every other case resets the padding to zero, which a reused holder needs.
            if (message.hasAttachments)
            {
                if (!message.text.isEmpty())
                {
                    attachmentFlipper.setPadding(0, ViewUtils.dpToPx(itemView.getContext(), 4), 0, 0);
                }
                else
                {
                    attachmentFlipper.setPadding(0, 0, 0, 0);
                }
            }
            else
            {
                attachmentFlipper.setPadding(0, 0, 0, 0);
            }

            applyAvatarLayout(MessageAdapter.this, message, this);
        }
    }

    /**
     * Holder for the user's own messages, plain or with attachments, and for location messages
     * when maps are not available. It shows a sending spinner or an error icon beside the text or
     * the image, and opens a map app when location text is tapped.
     */
    public class UserMessageHolder extends BaseMessageHolder implements View.OnTouchListener{

        public final View spinner;
        public final ImageView textErrorIcon;
        public final ImageView imageErrorIcon;

        public UserMessageHolder(View itemView)
        {
            super(itemView);

            // spinner and textErrorIcon belong to the text bubble, while the base progressSpinner
            // and imageErrorIcon serve image-only rows. bind shows at most one view of each pair.
            spinner = itemView.findViewById(R.id.mitanix_user_row_spinner);
            textErrorIcon = itemView.findViewById(R.id.mitanix_user_text_message_error_icon);
            imageErrorIcon = itemView.findViewById(R.id.mitanix_user_image_message_error_icon);

            Drawable errorIcon = textErrorIcon.getDrawable();
            // mutate gives this drawable its own state, so the error color filter does not spread
            // to other views that load the same icon.
            errorIcon.mutate();
            errorIcon.setColorFilter(settings.errorIconColor, PorterDuff.Mode.SRC_IN);

            errorIcon = imageErrorIcon.getDrawable();
            errorIcon.mutate();
            errorIcon.setColorFilter(settings.errorIconColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void bind(Message message, int position)
        {
            super.bind(message, position);

            // A location message shows its place as text in the bubble, and the empty-text test
            // below treats it as text. The message's own text is left as it is.
            if (message.hasLocation())
            {
                messageBubble.setVisibility(View.VISIBLE);
                messageText.setText(message.location.toString());
                messageText.setOnTouchListener(this);
            }
            else
            {
                messageText.setOnTouchListener(null);
            }

            // The default user attachment style gives the image the rc_attachment_bubble
            // background and rounds the card to 20 dp. Any other style gives the image the default
            // margins and square corners.
            if (message.hasAttachments)
            {
                if (settings.userAttachmentBubbleStyle.drawableRes == R.drawable.row_user_attachment_bubble)
                {
                    imageBubbleBackground.setBackgroundResource(R.drawable.rc_attachment_bubble);
                    GradientDrawable backgroundGradient = (GradientDrawable)imageBubbleBackground.getBackground();
                    imageBubbleBackground.setBackground(backgroundGradient);

                    imageCardView.setRadius(TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 20, imageCardView.getResources().getDisplayMetrics()));

                } else {
                    RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams)attachmentImage.getLayoutParams();
                    paramsImage.setMargins(attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin), attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin),
                            attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin), attachmentImage.getContext().getResources().getDimensionPixelSize(R.dimen.rc_image_default_margin));
                    attachmentImage.setLayoutParams(paramsImage);

                    imageCardView.setRadius(0);
                }

                // This replaces the background set in the default branch just above. In both
                // branches, the image therefore ends up with the drawable from
                // getUserAttachmentBubbleDrawable.
                imageBubbleBackground.setBackground(settings.getUserAttachmentBubbleDrawable(itemView.getContext()));

                ChatFragment.StyleConfig.Padding bubblePadding = settings.userAttachmentBubblePadding;
                if (bubblePadding != null)
                    imageBubbleBackground.setPadding(bubblePadding.leftPadding, bubblePadding.topPadding, bubblePadding.rightPadding, bubblePadding.bottomPadding);
            }

            // A message with no text and no location is image-only, so its status uses the pair
            // drawn over the image, and any other message uses the pair beside the text. Example:
            // an attachment with empty text and failed set shows imageErrorIcon and hides both
            // text indicators.
            if (message.text.isEmpty() && !message.hasLocation())
            {
                // A failed send shows the error icon, hides the spinner and wires the icon as a
                // retry target. Otherwise the spinner stays visible until syncedWithServer is
                // true.
                if (message.failed)
                {
                    progressSpinner.setVisibility(View.GONE);
                    imageErrorIcon.setVisibility(View.VISIBLE);
                    setClickListener(MessageAdapter.this, message, imageErrorIcon, progressSpinner);
                }
                else
                {
                    progressSpinner.setVisibility(message.syncedWithServer ? View.GONE : View.VISIBLE);
                    imageErrorIcon.setVisibility(View.GONE);
                }

                spinner.setVisibility(View.GONE);
                textErrorIcon.setVisibility(View.GONE);
            }
            else
            {
                if (message.failed)
                {
                    spinner.setVisibility(View.GONE);
                    textErrorIcon.setVisibility(View.VISIBLE);
                    setClickListener(MessageAdapter.this, message, textErrorIcon, spinner);
                }
                else
                {
                    spinner.setVisibility(message.syncedWithServer ? View.GONE : View.VISIBLE);
                    textErrorIcon.setVisibility(View.GONE);
                }

                imageErrorIcon.setVisibility(View.GONE);


                // Bubble styling is applied only when there is text or a location. An image-only
                // message keeps the bubble hidden, as the base bind left it.
                if (settings.userBubbleStyle.drawableRes == R.drawable.row_user_message_bubble)
                {
                    messageBubble.setBackgroundResource(R.drawable.rc_user_message_bubble);
                    GradientDrawable backgroundGradient = (GradientDrawable)messageBubble.getBackground();
                    backgroundGradient.setColor(settings.userBubbleColor);
                    messageBubble.setBackground(backgroundGradient);
                }
                else
                {
                    ChatFragment.StyleConfig.BubbleStyle bubbleStyle = settings.userBubbleStyle;
                    messageBubble.setBackground(bubbleStyle.isTinted ? settings.loadTintedDrawable(itemView.getContext(), bubbleStyle.drawableRes, settings.userBubbleColor) : settings.loadDrawable(itemView.getContext(), bubbleStyle.drawableRes));
                }

                // The user text takes hourTimeTypeface, the same face applyTextStyle gives agent
                // text.
                if (settings.hourTimeTypeface != null)
                {
                    Typeface currentTypeface = messageText.getTypeface();
                    if (currentTypeface != settings.hourTimeTypeface)
                    {
                        messageText.setTypeface(settings.hourTimeTypeface);
                    }
                }

                ChatFragment.StyleConfig.Padding messagePadding = settings.userMessageBubblePadding;
                if (messagePadding != null)
                    messageBubble.setPadding(messagePadding.leftPadding, messagePadding.topPadding, messagePadding.rightPadding, messagePadding.bottomPadding);


                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.messageTextSize);
                messageText.setTextColor(settings.userMessageTextColor);
                messageText.setLinkTextColor(settings.userMessageTextColor);
            }

        }

        /**
         * Builds a geo URI that queries the coordinates and puts the address in parentheses as a
         * label. Example: latitude 48.85, longitude 2.35 and address A give
         * geo:0,0?q=48.85,2.35(A). The method returns true for every event, so while this listener
         * is set the text view never handles touches itself.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q="+currentMessage.location.latitude+","+currentMessage.location.longitude+"("+currentMessage.location.address+")");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Only the end of a tap starts the map, not each touch event or a scroll. resolveActivity
            // returns null when no installed app handles the URI. In that case nothing is started,
            // instead of startActivity throwing.
            if (event.getAction() == MotionEvent.ACTION_UP && mapIntent.resolveActivity(messageText.getContext().getPackageManager()) != null) {
                messageText.getContext().startActivity(mapIntent);
            }
            return true;
        }
    }

    /**
     * Shared base of the text-style rows. It looks up the bubble, text, attachment and date views,
     * and its bind fills the text, attachment cells and date header. Subclasses call super.bind
     * first and restyle afterwards.
     */
    public abstract class BaseMessageHolder extends MessageViewHolder {

        /**
         * Reference to the enclosing adapter, reachable from code that holds only the holder.
         */
        public final MessageAdapter adapter = MessageAdapter.this;
        /**
         * Bitmap kept by showImage when keepBitmap is true. The holder owns it until the next
         * showImage call, which recycles it before showing a new one.
         */
        public Bitmap currentBitmap;
        public final View messageBubble;
        public final TextView messageText;
        public final ViewFlipper attachmentFlipper;
        public final View bigCellView;
        public final View smallCellView;
        public final View imageBubbleBackground;
        public final ImageView attachmentImage;
        public final CardView imageCardView;
        public final ImageView reloadImage;
        public final View progressSpinner;
        public final View sendingOverlay;
        public final TextView dateText;
        public final TextView hourText;
        public final LinearLayout dateContainer;
        public final TextView fileNameText;
        public final LinearLayout gifView;
        public final TextView gifLabel;
        public final TextView secondFileNameText;
        public final TextView sizeText;
        public final LinearLayout footerView;
        public final ImageView iconImage;
        public final ImageView secondIconImage;
        /**
         * Message of the last bind. UserMessageHolder.onTouch reads its location when the text is
         * tapped.
         */
        public Message currentMessage;

        public BaseMessageHolder(View itemView)
        {
            super(itemView);

            messageBubble = itemView.findViewById(R.id.text_placeholder);
            messageText = itemView.findViewById(R.id.text);
            attachmentFlipper = itemView.findViewById(R.id.attachment_layout);
            bigCellView = itemView.findViewById(R.id.big_cell_view);
            smallCellView = itemView.findViewById(R.id.small_cell_view);
            imageBubbleBackground = itemView.findViewById(R.id.image_bubble_background);
            attachmentImage = itemView.findViewById(R.id.image);
            imageCardView = itemView.findViewById(R.id.card_view_image);
            reloadImage = itemView.findViewById(R.id.reload_image);

            Mitanix mitanix = Mitanix.getInstance();
            Context context = attachmentImage.getContext();
            // Both content descriptions go through resolveStringResource with a key and a fallback
            // string resource: one for the attachment image, one for the reload image.
            attachmentImage.setContentDescription(context.getString(mitanix.resolveStringResource(context, "attachment_img", R.string.rc_attachment_img)));

            Mitanix reloadMitanix = Mitanix.getInstance();
            Context reloadContext = attachmentImage.getContext();
            reloadImage.setContentDescription(reloadContext.getString(reloadMitanix.resolveStringResource(reloadContext, "reload_img", R.string.rc_reload_img)));

            progressSpinner = itemView.findViewById(R.id.progress_spinner);
            sendingOverlay = itemView.findViewById(R.id.sending_overlay);
            dateText = itemView.findViewById(R.id.date);
            hourText = itemView.findViewById(R.id.hour);
            dateContainer = itemView.findViewById(R.id.date_container);
            fileNameText = itemView.findViewById(R.id.file_name);
            gifView = itemView.findViewById(R.id.gif_view);
            gifLabel = itemView.findViewById(R.id.gif_label);
            // The font is read from assets each time a holder is created. The file must exist in
            // assets, or createFromAsset fails.
            gifLabel.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "TrebuchetBold.ttf"));

            // With a non-default agent bubble, the GIF label's bottom margin becomes the agent
            // bubble's bottom padding minus 8 px; for example, 20 gives 12.
            // agentMessageBubblePadding must then be non-null.
            if (!settings.isAgentBubbleDefault())
            {
                LinearLayout.LayoutParams gifLabelParams = (LinearLayout.LayoutParams)gifLabel.getLayoutParams();
                gifLabelParams.setMargins(0, 0, 0, settings.agentMessageBubblePadding.bottomPadding - 8);
                gifLabel.setLayoutParams(gifLabelParams);
            }

            secondFileNameText = itemView.findViewById(R.id.second_file_name);
            sizeText = itemView.findViewById(R.id.size);
            footerView = itemView.findViewById(R.id.footerView);
            iconImage = itemView.findViewById(R.id.icon);
            secondIconImage = itemView.findViewById(R.id.second_icon);
            LinearLayout rowRoot = itemView.findViewById(R.id.row_root);
            currentMessage = null;
        }

        /**
         * Puts a loaded bitmap into the image view, sizes the image and footer by its orientation,
         * switches to child 1 of the attachment flipper and hides the spinner. A null bitmap skips
         * the image steps but still switches the flipper and reapplies the current params.
         */
        public static void showImage(BaseMessageHolder holder, Bitmap bitmap, boolean keepBitmap, boolean reloaded)
        {
            ViewGroup.LayoutParams imageParams = holder.attachmentImage.getLayoutParams();
            ViewGroup.LayoutParams footerParams = holder.footerView.getLayoutParams();
            ViewGroup.LayoutParams bubbleParams = holder.imageBubbleBackground.getLayoutParams();

            if (bitmap != null)
            {
                ImageView imageView = holder.attachmentImage;

                // Release the previously kept bitmap before showing the new one
                Bitmap previousBitmap = holder.currentBitmap;
                if (previousBitmap != null)
                {
                    previousBitmap.recycle();
                    holder.currentBitmap = null;
                }

                // With keepBitmap, the holder takes ownership and the next call recycles this
                // bitmap. Without it, the bitmap is shown but not tracked, and the next call
                // recycles nothing.
                if (keepBitmap)
                    holder.currentBitmap = bitmap;

                imageView.setImageBitmap(bitmap);
                holder.applyImageSize(imageParams, bitmap.getWidth(), bitmap.getHeight());
                holder.applyImageSize(footerParams, bitmap.getWidth(), bitmap.getHeight());
            }

            holder.attachmentImage.setLayoutParams(imageParams);
            holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.footerView.setLayoutParams(footerParams);
            holder.attachmentFlipper.setDisplayedChild(1);
            holder.progressSpinner.setVisibility(View.GONE);

            // The bubble background is set to wrap its content in both width and height, whatever
            // size it had before.
            bubbleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            bubbleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imageBubbleBackground.setLayoutParams(bubbleParams);
        }

        @Override
        public void bind(Message message, int position)
        {
            // Stored first, so listeners set during this bind and later touch handling see the
            // current message.
            currentMessage = message;

            if (message.text.isEmpty())
            {
                messageBubble.setVisibility(View.GONE);
            }
            else
            {
                messageBubble.setVisibility(View.VISIBLE);
                this.messageText.setText(message.text);

                // A new LinkifyTask runs on each bind that has text. It is given the text view,
                // not the string.
                LinkifyHelper linkifyHelper = new LinkifyHelper();
                TextView messageText = this.messageText;
                new LinkifyTask(linkifyHelper, messageText).execute(new Void[0]);
            }

            if (message.hasAttachments)
            {
                attachmentFlipper.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);

                // All attachments of a message share the same views. Each pass through the loop
                // overwrites the labels, icon and click listener, so the last attachment decides
                // what stays visible.
                for (Attachment attachment : message.attachments.items)
                {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);

                    String sizeLabel;
                    // Sizes of 1048576 bytes (1024 × 1024) or more are shown in megabytes, smaller
                    // ones in kilobytes, with at most two decimals in the default locale's format.
                    // Example: 1572864 gives 1.5 MB, 1536 gives 1.5 KB, and 0 gives 0 KB.
                    if (attachment.length >= 1048576L)
                    {
                        sizeLabel = numberFormat.format(attachment.length / 1048576.0) + " " + itemView.getContext().getResources().getString(R.string.rc_attachment_size_label_megabyte_unit);
                    }
                    else
                    {
                        sizeLabel = numberFormat.format(attachment.length / 1024.0) + " " + itemView.getContext().getResources().getString(R.string.rc_attachment_size_label_kilobyte_unit);
                    }

                    secondFileNameText.setText(attachment.filename);
                    sizeText.setText(sizeLabel);
                    fileNameText.setText(attachment.filename + " - " + sizeLabel);
                    fileNameText.setVisibility(View.VISIBLE);
                    iconImage.setImageResource(attachment.icon);
                    attachmentImage.setOnClickListener(new AttachmentClickListener(this, attachment));

                    // The test uses contains, not startsWith, so any content type with image/
                    // anywhere in it takes the image path. The image is requested through
                    // config.connection with an ImageLoadCallback holding this holder, and
                    // continue skips the small-cell setup.
                    if (attachment.contentType.contains("image/"))
                    {
                        if (attachment.isGif())
                        {
                            gifView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            gifView.setVisibility(View.GONE);
                        }

                        fileNameText.setVisibility(View.GONE);
                        bigCellView.setVisibility(View.VISIBLE);
                        smallCellView.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);

                        config.connection.loadImageInto(message, attachment, itemView.getContext(), new ImageLoadCallback(this, attachment, message));
                        continue;
                    }

                    // Files that have a preview URL and are PDFs or previewable request a picture
                    // through PlaceholderLoadCallback. This path sets no cell visibility here.
                    if (attachment.previewUrl != null && (attachment.contentType.equals("application/pdf") || attachment.isPreviewable()))
                    {
                        config.connection.loadImageInto(message, attachment, itemView.getContext(), new PlaceholderLoadCallback(this, message));
                        continue;
                    }

                    bigCellView.setVisibility(View.GONE);
                    smallCellView.setVisibility(View.VISIBLE);

                    int iconRes = attachment.icon;
                    // LightingColorFilter multiplies each RGB channel by the first color and then
                    // adds the second. With both set to 0xFF000000, every channel becomes 0, so
                    // the icon is drawn black while its alpha is kept.
                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                    secondIconImage.setColorFilter(colorFilter);
                    secondIconImage.setImageResource(iconRes);

                    // Selects the same flipper child that showImage selects, and hides the spinner
                    // because a plain file cell starts no load here.
                    attachmentFlipper.setDisplayedChild(1);
                    progressSpinner.setVisibility(View.GONE);
                    smallCellView.setOnClickListener(new SendClickListener(this, attachment));
                }
            }
            else
            {
                attachmentFlipper.setVisibility(View.GONE);
            }

            // Called for every base row, so a reused holder shows or hides the header according to
            // this message's gap.
            MessageAdapter.this.bindDateHeader(message, dateText, hourText, dateContainer, position);
        }

        /**
         * Landscape or square images, where width is at least height, get the bubble's maximum
         * width and wrap their height. Portrait images get the fixed attachment height and wrap
         * their width. Example: 800×600 takes the maximum width, 600×800 the fixed height. Only
         * params changes, so the caller must pass it to setLayoutParams.
         */
        public final void applyImageSize(ViewGroup.LayoutParams params, int width, int height)
        {
            if (width >= height)
            {
                params.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mitanix_message_bubble_max_width);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            else if (width < height)
            {
                params.height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_attachment_height);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Holder for carousel rows: a horizontal RecyclerView of cards, each filled by
     * bindStructuredMessage, with the agent name, hour, date header and avatar around it.
     */
    public class CarouselMessageHolder extends MessageViewHolder {

        public ArrayList<StructuredContent> carouselItems;
        /**
         * One pool per holder, set on the inner list at each bind, so card views can be reused
         * after the inner adapter is replaced.
         */
        public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        public final TextView agentName;
        public final TextView hourTextView;
        public final LinearLayout dateContainer;
        public final ImageView avatarImage;
        public final CardView avatarContainer;
        public final LinearLayout avatarAgentNameContainer;
        public final TextView dateText;
        public final TextView hourText;
        public final RecyclerView horizontalRecyclerView;

        public CarouselMessageHolder(View itemView)
        {
            super(itemView);

            agentName = itemView.findViewById(R.id.agent_name);
            hourTextView = itemView.findViewById(R.id.hour_text_view);
            dateContainer = itemView.findViewById(R.id.date_container);
            avatarImage = itemView.findViewById(R.id.avatar_img);
            avatarContainer = itemView.findViewById(R.id.avatar_img_container);
            avatarAgentNameContainer = itemView.findViewById(R.id.avatar_agent_name_container);
            dateText = itemView.findViewById(R.id.date);
            hourText = itemView.findViewById(R.id.hour);
            horizontalRecyclerView = itemView.findViewById(R.id.horizontal_recycler_view);

            // Item size may change with the content. The animator is removed, so cards do not
            // animate when the adapter is swapped at bind.
            horizontalRecyclerView.setHasFixedSize(false);
            horizontalRecyclerView.setLayoutManager(new DMXCustomLinearLayoutManager(itemView.getContext(), horizontalRecyclerView, RecyclerView.HORIZONTAL, false));
            horizontalRecyclerView.setItemAnimator(null);

            // Cards snap by their start edge. setSnapToPadding makes the snap point include the
            // list's start padding, which applyAvatarLayout changes.
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            // Only the last call to each setter counts: maxFlingDistance ends at -1 and
            // maxFlingSizeFraction at 1.0.
            snapHelper.setMaxFlingDistance(50);
            snapHelper.setMaxFlingSizeFraction(-1.0F);
            snapHelper.setMaxFlingDistance(-1);
            snapHelper.setMaxFlingSizeFraction(1.0F);
            snapHelper.setSnapToPadding(true);
            snapHelper.attachToRecyclerView(horizontalRecyclerView);
        }

        @Override
        public void bind(Message message, int position)
        {
            // carouselItems must be non-null, because the inner adapter reads its size. A fresh
            // CarouselAdapter is made on every bind.
            carouselItems = message.structuredContent.carouselItems;
            horizontalRecyclerView.setAdapter(new CarouselAdapter(carouselItems, message));
            horizontalRecyclerView.setRecycledViewPool(recycledViewPool);

            if (message.userName != null && !message.userName.equals("")) {
                agentName.setVisibility(View.VISIBLE);
                agentName.setText(message.userName);
                agentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.agentNameTextSize);
                agentName.setTextColor(settings.agentNameColor);

                hourTextView.setVisibility(View.VISIBLE);
                hourTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date((long) message.date * 1000)));
                hourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.hourTimeTextSize);
                hourTextView.setTextColor(settings.hourTimeColor);
            } else {
                agentName.setVisibility(View.GONE);
                hourTextView.setVisibility(View.GONE);
            }

            ChatFragment.StyleConfig.Padding agentPadding = settings.agentNamePadding;
            if (agentPadding != null)
                agentName.setPadding(agentPadding.leftPadding, agentPadding.topPadding, agentPadding.rightPadding, agentPadding.bottomPadding);

            ChatFragment.StyleConfig.Padding hourPadding = settings.agentTimePadding;
            if (hourPadding != null)
                hourTextView.setPadding(hourPadding.leftPadding, hourPadding.topPadding, hourPadding.rightPadding, hourPadding.bottomPadding);

            if (settings.agentNameTypeface != null)
            {
                Typeface currentTypeface = agentName.getTypeface();
                if (currentTypeface != settings.agentNameTypeface)
                {
                    agentName.setTypeface(settings.agentNameTypeface);
                }
            }

            if (settings.agentTimeTypeface != null)
            {
                Typeface currentTypeface = hourTextView.getTypeface();
                if (currentTypeface != settings.agentTimeTypeface)
                {
                    hourTextView.setTypeface(settings.agentTimeTypeface);
                }
            }

            // The date header is bound first, then the avatar, which also sets the inner list's
            // left padding.
            MessageAdapter.this.bindDateHeader(message, dateText, hourText, dateContainer, position);
            applyAvatarLayout(MessageAdapter.this, message, this);
        }

        /**
         * Adapter for the cards of one carousel message. It keeps the items and the message, so
         * each card can look up its attachment through message.structuredAttachments.
         */
        public class CarouselAdapter extends RecyclerView.Adapter {

            public List<StructuredContent> items;
            public Message message;

            public CarouselAdapter(List<StructuredContent> items, Message message)
            {
                this.items = items;
                this.message = message;
            }

            @Override
            public int getItemCount()
            {
                return items.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holderSuper, int position)
            {
                CarouselItemHolder itemHolder = (CarouselItemHolder) holderSuper;
                StructuredContent item = items.get(position);
                // The first card is passed to every card, so bindStructuredMessage can give all
                // images the same height. items.get(0) cannot fail here, since a bound position
                // means the list holds at least one item.
                StructuredContent firstItem = items.get(0);
                bindStructuredMessage(MessageAdapter.this, message, item, firstItem, itemHolder);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new CarouselItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mitanix_row_agent_carousel_item, parent, false));
            }

            /**
             * Views of one carousel card. The field set matches TemplateMessageHolder's, which
             * lets bindStructuredMessage fill either one the same way.
             */
            public class CarouselItemHolder extends RecyclerView.ViewHolder {

                public final LinearLayout rowPlaceHolder;
                public final TextView titleTextView;
                public final TextView subTitleTextView;
                public final LinearLayout containerUrl;
                public final TextView urlTextView;
                public final LinearLayout containerOptionsView;
                public final DMXShapesImage shapeImage;
                public final ImageView playGif;
                public final View shadingView;
                public final RelativeLayout imageViewContainer;
                public final LinearLayout headerContainer;
                public final LinearLayout itemsContainer;
                public final View firstSeparator;

                public CarouselItemHolder(View itemView)
                {
                    super(itemView);

                    rowPlaceHolder = itemView.findViewById(R.id.row_place_holder);
                    titleTextView = itemView.findViewById(R.id.title_text_view);
                    subTitleTextView = itemView.findViewById(R.id.sub_title_text_view);
                    containerUrl = itemView.findViewById(R.id.container_url);
                    urlTextView = itemView.findViewById(R.id.url_text_view);
                    containerOptionsView = itemView.findViewById(R.id.container_options_view);
                    shapeImage = itemView.findViewById(R.id.image_view);
                    shapeImage.setShapeDrawable(itemView.getResources().getDrawable(R.drawable.mitanix_round_corner));
                    playGif = itemView.findViewById(R.id.play_gif);
                    shadingView = itemView.findViewById(R.id.shading_view);
                    imageViewContainer = itemView.findViewById(R.id.image_view_container);
                    headerContainer = itemView.findViewById(R.id.header_container);
                    itemsContainer = itemView.findViewById(R.id.items_container);
                    firstSeparator = itemView.findViewById(R.id.first_separator);
                }
            }
        }
    }

    /**
     * Holder for template and rich-link rows, types 4 and 6. It shows one structured card from
     * message.structuredContent.content, with the agent name, hour, date header and avatar.
     */
    public class TemplateMessageHolder extends MessageViewHolder {

        public final TextView agentName;
        public final TextView hourTextView;
        public final TextView dateText;
        public final TextView hourText;
        public final LinearLayout dateContainer;
        public final LinearLayout rowPlaceHolder;
        public final TextView titleTextView;
        public final TextView subTitleTextView;
        public final LinearLayout containerUrl;
        public final TextView urlTextView;
        public final LinearLayout containerOptionsView;
        public final DMXShapesImage imageView;
        public final ImageView playGif;
        public final View shadingView;
        public final RelativeLayout imageViewContainer;
        public final LinearLayout headerContainer;
        public final LinearLayout itemsContainer;
        public final View firstSeparator;
        public final ImageView avatarImage;
        public final CardView avatarContainer;

        public TemplateMessageHolder(View itemView)
        {
            super(itemView);

            agentName = itemView.findViewById(R.id.agent_name);
            hourTextView = itemView.findViewById(R.id.hour_text_view);
            dateText = itemView.findViewById(R.id.date);
            hourText = itemView.findViewById(R.id.hour);
            dateContainer = itemView.findViewById(R.id.date_container);
            rowPlaceHolder = itemView.findViewById(R.id.row_place_holder);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            subTitleTextView = itemView.findViewById(R.id.sub_title_text_view);
            containerUrl = itemView.findViewById(R.id.container_url);
            urlTextView = itemView.findViewById(R.id.url_text_view);
            containerOptionsView = itemView.findViewById(R.id.container_options_view);
            imageView = itemView.findViewById(R.id.image_view);
            imageView.setShapeDrawable(itemView.getResources().getDrawable(R.drawable.mitanix_round_corner));
            playGif = itemView.findViewById(R.id.play_gif);
            shadingView = itemView.findViewById(R.id.shading_view);
            imageViewContainer = itemView.findViewById(R.id.image_view_container);
            headerContainer = itemView.findViewById(R.id.header_container);
            itemsContainer = itemView.findViewById(R.id.items_container);
            firstSeparator = itemView.findViewById(R.id.first_separator);
            avatarImage = itemView.findViewById(R.id.avatar_img);
            avatarContainer = itemView.findViewById(R.id.avatar_img_container);
        }

        @Override
        public void bind(Message message, int position)
        {
            // Same name-and-hour rule as AgentMessageHolder: both are visible only when userName
            // is non-empty.
            if (message.userName != null && !message.userName.equals("")) {
                agentName.setVisibility(View.VISIBLE);
                agentName.setText(message.userName);
                agentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.agentNameTextSize);
                agentName.setTextColor(settings.agentNameColor);

                hourTextView.setVisibility(View.VISIBLE);
                hourTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date((long) message.date * 1000)));
                hourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.hourTimeTextSize);
                hourTextView.setTextColor(settings.hourTimeColor);
            } else {
                agentName.setVisibility(View.GONE);
                hourTextView.setVisibility(View.GONE);
            }

            ChatFragment.StyleConfig.Padding agentPadding = settings.agentNamePadding;
            if (agentPadding != null)
                agentName.setPadding(agentPadding.leftPadding, agentPadding.topPadding, agentPadding.rightPadding, agentPadding.bottomPadding);

            ChatFragment.StyleConfig.Padding hourPadding = settings.agentTimePadding;
            if (hourPadding != null)
                hourTextView.setPadding(hourPadding.leftPadding, hourPadding.topPadding, hourPadding.rightPadding, hourPadding.bottomPadding);

            if (settings.agentNameTypeface != null)
            {
                Typeface currentTypeface = agentName.getTypeface();
                if (currentTypeface != settings.agentNameTypeface)
                {
                    agentName.setTypeface(settings.agentNameTypeface);
                }
            }

            if (settings.agentTimeTypeface != null)
            {
                Typeface currentTypeface = hourTextView.getTypeface();
                if (currentTypeface != settings.agentTimeTypeface)
                {
                    hourTextView.setTypeface(settings.agentTimeTypeface);
                }
            }

            MessageAdapter.this.bindDateHeader(message, dateText, hourText, dateContainer, position);
            applyAvatarLayout(MessageAdapter.this, message, this);
            // firstItem is null, so the image height comes from this card's own attachment.
            // structuredContent.content must be non-null.
            bindStructuredMessage(MessageAdapter.this, message, message.structuredContent.content, null, this);
        }
    }

    /**
     * Holder for the last select message. It shows the text in an agent bubble and a picker of
     * reply options, and sets the input bar from the message's content.
     */
    public class QuickRepliesHolder extends MessageViewHolder {

        public final View placeholderView;
        public final TextView textView;
        public final TextView dateText;
        public final TextView hourText;
        public final LinearLayout dateContainer;
        public final DMXCollectionPicker quickReplyPicker;
        public final ImageView avatarImage;
        public final CardView avatarContainer;

        public QuickRepliesHolder(View itemView)
        {
            super(itemView);

            placeholderView = itemView.findViewById(R.id.text_placeholder);
            textView = itemView.findViewById(R.id.text);
            itemView.findViewById(R.id.progress_spinner);
            dateText = itemView.findViewById(R.id.date);
            hourText = itemView.findViewById(R.id.hour);
            dateContainer = itemView.findViewById(R.id.date_container);

            quickReplyPicker = itemView.findViewById(R.id.quick_replies);
            // Picker styling is read from settings once, when the holder is made, and bind does
            // not restyle it. quickReplyItemPadding must be non-null at that point.
            quickReplyPicker.setTextSize(settings.quickReplyTextSize);
            quickReplyPicker.setTextColor(settings.quickReplyTextColor);
            quickReplyPicker.setSelectedTextColor(settings.quickReplyTappedTextColor);
            quickReplyPicker.setBorderWidth(settings.quickReplyBorderWidth);
            quickReplyPicker.setBorderColor(settings.quickReplyBorderColor);
            quickReplyPicker.setSelectedBorderColor(settings.quickReplyTappedBorderColor);
            quickReplyPicker.setLayoutBackgroundColorNormal(settings.quickReplyBackgroundColor);
            quickReplyPicker.setLayoutBackgroundColorPressed(settings.quickReplyTappedBackgroundColor);
            quickReplyPicker.setItemHorizontalMargin(settings.quickReplyHorizontalSpacing);
            quickReplyPicker.setItemVerticalMargin(settings.quickReplyVerticalSpacing);
            quickReplyPicker.setTextPaddingLeft(settings.quickReplyItemPadding.leftPadding);
            quickReplyPicker.setTextPaddingRight(settings.quickReplyItemPadding.rightPadding);
            quickReplyPicker.setTextPaddingTop(settings.quickReplyItemPadding.topPadding);
            quickReplyPicker.setTexPaddingBottom(settings.quickReplyItemPadding.bottomPadding);
            quickReplyPicker.setTextFont(settings.quickReplyTypeface);

            avatarImage = itemView.findViewById(R.id.avatar_img);
            avatarContainer = itemView.findViewById(R.id.avatar_img_container);
        }

        @Override
        public void bind(Message message, int position)
        {
            // One option per structured action, built from the action's title and identifier and
            // kept in list order. That order lets the click handler index back into items by
            // position.
            ArrayList<PickerOption> options = new ArrayList<>();
            for (StructuredAction structuredAction : message.structuredContent.content.items)
            {
                options.add(new PickerOption(structuredAction.title, structuredAction.identifier));
            }

            // The options are centered when the content asks for it and aligned right otherwise.
            quickReplyPicker.setGravity(message.structuredContent.content.centered ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
            quickReplyPicker.setItems(options);
            quickReplyPicker.setOnItemClickListener(new DMXCollectionPicker.OnItemClickListener() {
                @Override
                public void onClick(PickerOption item, int position) {
                    // The chosen option goes back as a structured reply to this message.
                    StructuredAction action = message.structuredContent.content.items.get(position);
                    action.inReplyToUuid = message.uuid;
                    callbacks.sendStructuredAction(action);
                }
            });

            // This runs before onBindViewHolder's last-row check, which skips select rows, so the
            // value set here stays in effect.
            callbacks.setInputBarVisible(message.structuredContent.content.inputBarVisible);

            // Same text handling as BaseMessageHolder.bind, applied to this holder's own views.
            if (message.text.isEmpty())
            {
                placeholderView.setVisibility(View.GONE);
            }
            else
            {
                placeholderView.setVisibility(View.VISIBLE);
                textView.setText(message.text);

                LinkifyHelper linkifyHelper = new LinkifyHelper();
                TextView messageText = textView;
                new LinkifyTask(linkifyHelper, messageText).execute(new Void[0]);
            }

            MessageAdapter.this.bindDateHeader(message, dateText, hourText, dateContainer, position);

            if (settings.isAgentBubbleDefault())
            {
                placeholderView.setBackgroundResource(R.drawable.rc_agent_message_bubble);
                GradientDrawable backgroundGradient = (GradientDrawable)placeholderView.getBackground();
                backgroundGradient.setColor(settings.agentBubbleColor);
                placeholderView.setBackground(backgroundGradient);
            }
            else
            {
                placeholderView.setBackground(settings.getAgentBubbleDrawable(itemView.getContext()));
            }

            // Avatar first, then text style. applyTextStyle takes its QuickRepliesHolder branch
            // and styles textView and placeholderView.
            applyAvatarLayout(MessageAdapter.this, message, this);
            applyTextStyle(MessageAdapter.this, this);
        }
    }

    /**
     * Holder for location messages when maps are available. It shows a lite-mode MapView framed on
     * the place with a marker, the date header, and an error icon that retries failed sends.
     */
    public class LocationMessageHolder extends MessageViewHolder {

        /**
         * Null until getMapAsync delivers the map. After that, bind reuses it, and onViewRecycled
         * clears it.
         */
        public GoogleMap googleMap;
        /**
         * Coordinates and accuracy of the last bound message. They are kept in fields so that
         * showLocation, even when the map callback calls it later, uses the latest bind.
         */
        public double latitude;
        public double longitude;
        public float accuracy;
        public final View mapBubbleBackground;
        public final CardView mapCardView;
        public final MapView mapView;
        public final TextView dateText;
        public final TextView hourText;
        public final LinearLayout dateContainer;
        /**
         * True until MapView.onCreate has been called once for this holder.
         */
        public boolean needsCreate;
        public final ImageView errorIcon;

        public LocationMessageHolder(View itemView)
        {
            super(itemView);

            mapBubbleBackground = itemView.findViewById(R.id.map_view_bubble_background);
            mapCardView = itemView.findViewById(R.id.card_view_map);

            if (MapsAvailability.isMapsAvailable())
            {
                FrameLayout mapContainer = itemView.findViewById(R.id.map_container);
                // The map view is created in code only when the container is empty. If a child is
                // already there it is taken as the MapView, so the container must hold nothing
                // else.
                if (mapContainer.getChildCount() == 0)
                {
                    Context context = itemView.getContext();
                    // A 0 dp margin converts to 0 px on any display.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, itemView.getResources().getDisplayMetrics());
                    int width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mitanix_message_bubble_max_width);
                    int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_attachment_height);

                    GoogleMapOptions options = new GoogleMapOptions();
                    // Lite mode draws the map as a static image.
                    options.liteMode(true);

                    MapView newMapView = new MapView(context, options);
                    // The map is hidden while it is added and sized, then left invisible.
                    // showLocation makes it visible once a map is ready.
                    newMapView.setVisibility(View.GONE);
                    mapContainer.addView(newMapView);

                    ViewGroup.LayoutParams params = newMapView.getLayoutParams();
                    // FrameLayout usually supplies params when the view is added; otherwise new
                    // MarginLayoutParams are made. The cast below relies on the params extending
                    // MarginLayoutParams.
                    if (params == null)
                    {
                        params = new ViewGroup.MarginLayoutParams(width, height);
                    }
                    else
                    {
                        params.width = width;
                        params.height = height;
                    }
                    ((ViewGroup.MarginLayoutParams) params).setMargins(margin, margin, margin, margin);
                    newMapView.setLayoutParams(params);

                    mapView = newMapView;
                    newMapView.setVisibility(View.INVISIBLE);
                    newMapView.setForegroundGravity(Gravity.CENTER);
                }
                else
                {
                    mapView = (MapView) mapContainer.getChildAt(0);
                }
            }
            else
            {
                // Null when maps are unavailable. bind then stops after the styling and the date
                // header.
                mapView = null;
            }

            dateText = itemView.findViewById(R.id.date);
            hourText = itemView.findViewById(R.id.hour);
            dateContainer = itemView.findViewById(R.id.date_container);
            needsCreate = true;

            errorIcon = itemView.findViewById(R.id.mitanix_user_location_message_error_icon);
            Drawable errorDrawable = errorIcon.getDrawable();
            errorDrawable.mutate();
            errorDrawable.setColorFilter(settings.errorIconColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void bind(Message message, int position)
        {
            PlaceLocation location = message.location;
            latitude = location.latitude;
            longitude = location.longitude;
            accuracy = location.distance;

            // 20 dp corners with the default user attachment style and square corners otherwise,
            // the same rule as UserMessageHolder's image card.
            if (settings.userAttachmentBubbleStyle.drawableRes == R.drawable.row_user_attachment_bubble)
            {
                mapCardView.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mapCardView.getResources().getDisplayMetrics()));
            }
            else
            {
                mapCardView.setRadius(0);
            }

            mapBubbleBackground.setBackground(settings.getUserAttachmentBubbleDrawable(itemView.getContext()));
            MessageAdapter.this.bindDateHeader(message, dateText, hourText, dateContainer, position);

            MapView currentMapView = mapView;
            if (currentMapView == null)
                return;

            // onCreate gets null because there is no saved state. It runs once per holder, before
            // the first getMapAsync.
            if (needsCreate)
            {
                currentMapView.onCreate(null);
                needsCreate = false;
            }

            // The first bind asks for the map asynchronously and shows the place when it arrives.
            // Later binds reuse the map and show the place at once.
            if (googleMap == null)
            {
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        LocationMessageHolder holder = LocationMessageHolder.this;
                        holder.googleMap = map;
                        holder.showLocation();
                    }
                });
            }
            else
            {
                showLocation();
            }

            // A failed send shows the error icon as a retry target. There is no spinner to hide,
            // so null is passed.
            if (message.failed)
            {
                errorIcon.setVisibility(View.VISIBLE);
                setClickListener(MessageAdapter.this, message, errorIcon, null);
            }
            else
            {
                errorIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Requires googleMap to be set. It turns the accuracy radius into a latitude and longitude
         * box, moves the camera to fit the box with 1 px of padding, and adds a marker on the
         * point.
         */
        public void showLocation()
        {
            mapView.setVisibility(View.VISIBLE);

            // Box around the location, sized by its accuracy in meters
            double centerLatitude = latitude;
            double centerLongitude = longitude;
            double radius = accuracy;
            double[] bounds = new double[4];
            // Degrees of longitude shrink with the cosine of the latitude. Example: latitude 60
            // and accuracy 1000 give radiusKm 1, latitudeDelta 1 / 110.574235 ≈ 0.00904 and
            // kmPerLongitudeDegree ≈ 55.286, so longitudeDelta ≈ 0.01809.
            double kmPerLongitudeDegree = Math.cos(Math.toRadians(centerLatitude)) * 110.572833;
            double radiusKm = radius / 1000.0;
            double latitudeDelta = radiusKm / 110.574235;
            double longitudeDelta = radiusKm / kmPerLongitudeDegree;
            // bounds holds south, west, north and east in that order. The builder below takes the
            // south-west and north-east corners.
            bounds[0] = centerLatitude - latitudeDelta;
            bounds[1] = centerLongitude - longitudeDelta;
            bounds[2] = centerLatitude + latitudeDelta;
            bounds[3] = centerLongitude + longitudeDelta;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(bounds[0], bounds[1]));
            builder.include(new LatLng(bounds[2], bounds[3]));

            GoogleMap map = googleMap;
            LatLngBounds latLngBounds = builder.build();
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds, 1);
            // moveCamera changes the view at once, without animation.
            map.moveCamera(update);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            // A marker is added on each call, and onViewRecycled's clear removes the markers.
            googleMap.addMarker(markerOptions);
        }
    }

    /**
     * Shows a date and hour header above a row that is first in the list or comes more than 300
     * seconds after the previous message, and hides it otherwise. A custom dateFormat fills only
     * the date and leaves the hour empty. Without one, the date reads today, a day without a year,
     * or a full date, and the hour uses the locale's short time format.
     */
    public void bindDateHeader(Message message, TextView dateText, TextView hourText, LinearLayout dateContainer, int position)
    {
        // Header shown when more than 300 seconds passed since the previous message
        if (position == 0 || (message.date - messages.get(position - 1).date) > 300L)
        {
            // With a previous date of 1000, a date of 1301 passes the test and shows the header,
            // while 1300 does not. position must index messages, since position - 1 is read from
            // it.
            Date date = new Date((long) message.date * 1000);
            String dateStr;
            String timeStr;
            if (settings.dateFormat != null)
            {
                dateStr = settings.dateFormat.format(date);
                timeStr = "";
            }
            else
            {
                // The text appearance is reset to the medium font only in the default path. The
                // size, color and typeface set below then override parts of it.
                TextViewCompat.setTextAppearance(dateText, R.style.rc_medium_font);
                if (DateUtils.isToday(date.getTime()))
                {
                    dateStr = dateText.getContext().getResources().getString(R.string.rc_today);
                }
                else
                {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(date);

                    Calendar todayCal = Calendar.getInstance();
                    // Only the year is compared. Dates in the current calendar year leave the year
                    // out, and any other year shows it.
                    boolean isOnSameCal = dateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR);
                    if (isOnSameCal)
                    {
                        dateStr = DateUtils.formatDateTime(dateText.getContext(), date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                    }
                    else
                    {
                        dateStr = DateUtils.formatDateTime(dateText.getContext(), date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                    }
                }

                timeStr = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
            }

            dateText.setText(dateStr);
            hourText.setText(timeStr);

            // Typeface, size and color are reapplied at each header bind, because the text
            // appearance set above may have reset them.
            if (settings.dateTypeface != null)
            {
                Typeface currentTypeface = dateText.getTypeface();
                if (currentTypeface != settings.dateTypeface)
                {
                    dateText.setTypeface(settings.dateTypeface);
                }
            }

            dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.dateTextSize);
            dateText.setTextColor(settings.dateColor);

            if (settings.hourTimeTypeface != null)
            {
                Typeface currentTypeface = hourText.getTypeface();
                if (currentTypeface != settings.hourTimeTypeface)
                {
                    hourText.setTypeface(settings.hourTimeTypeface);
                }
            }

            hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.hourTimeTextSize);
            hourText.setTextColor(settings.hourTimeColor);
            dateText.setVisibility(View.VISIBLE);
            hourText.setVisibility(View.VISIBLE);
            dateContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            // All three views are hidden, so a reused holder never shows an old header.
            dateText.setVisibility(View.GONE);
            hourText.setVisibility(View.GONE);
            dateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Wires retryClickTarget to a RetryClickListener built from the adapter, the target, the
     * spinner and the message. spinner may be null, as the location row passes.
     */
    public static void setClickListener(MessageAdapter adapter, Message message, View retryClickTarget, View spinner)
    {
        retryClickTarget.setOnClickListener(new RetryClickListener(adapter, retryClickTarget, spinner, message));
    }

    /**
     * Gives agent text styling to a BaseMessageHolder or a QuickRepliesHolder, and any other
     * holder fails the cast. A null agentMessageBubblePadding leaves the bubble padding as it was.
     */
    public static void applyTextStyle(MessageAdapter adapter, MessageViewHolder holder)
    {
        TextView textView = holder instanceof BaseMessageHolder ? ((BaseMessageHolder)holder).messageText : ((QuickRepliesHolder)holder).textView;
        View placeHolderView = holder instanceof BaseMessageHolder ? ((BaseMessageHolder)holder).messageBubble : ((QuickRepliesHolder)holder).placeholderView;

        ChatFragment.StyleConfig.Padding textPadding = adapter.settings.agentMessageBubblePadding;
        if (textPadding != null)
            placeHolderView.setPadding(textPadding.leftPadding, textPadding.topPadding, textPadding.rightPadding, textPadding.bottomPadding);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.settings.messageTextSize);
        textView.setTextColor(adapter.settings.agentMessageTextColor);
        textView.setLinkTextColor(adapter.settings.agentMessageTextColor);


        if (adapter.settings.hourTimeTypeface != null)
        {
            Typeface currentTypeface = textView.getTypeface();
            if (currentTypeface != adapter.settings.hourTimeTypeface)
            {
                textView.setTypeface(adapter.settings.hourTimeTypeface);
            }
        }
    }

    /**
     * Shows or hides the agent avatar for carousel, template, quick-reply, system and agent
     * holders, and any other type fails the last cast. In carousel rows it also sets the name
     * container's top padding and the card list's left padding, so the cards start past the
     * avatar.
     */
    public static void applyAvatarLayout(MessageAdapter adapter, Message message, RecyclerView.ViewHolder holder)
    {
        LinearLayout avatarAgentNameContainer = null;
        RecyclerView horizontalRecyclerView = null;
        FrameLayout avatarContainerLayout;
        ImageView avatarImageView;

        boolean carouselMessage = holder instanceof CarouselMessageHolder;
        boolean templateMessage = holder instanceof TemplateMessageHolder;
        boolean quickReplies = holder instanceof QuickRepliesHolder;
        boolean systemMessage = holder instanceof SystemMessageHolder;

        if (carouselMessage)
            avatarAgentNameContainer = ((CarouselMessageHolder)holder).avatarAgentNameContainer;
        if (carouselMessage) {
            avatarContainerLayout = ((CarouselMessageHolder)holder).avatarContainer;
            avatarImageView = ((CarouselMessageHolder)holder).avatarImage;
            horizontalRecyclerView = ((CarouselMessageHolder)holder).horizontalRecyclerView;
        } else if (templateMessage) {
            avatarContainerLayout = ((TemplateMessageHolder)holder).avatarContainer;
            avatarImageView = ((TemplateMessageHolder)holder).avatarImage;
        } else if (quickReplies) {
            avatarContainerLayout = ((QuickRepliesHolder)holder).avatarContainer;
            avatarImageView = ((QuickRepliesHolder)holder).avatarImage;
        } else if(systemMessage) {
            avatarContainerLayout = ((SystemMessageHolder)holder).avatarContainer;
            avatarImageView = ((SystemMessageHolder)holder).avatarImage;
        } else {
            avatarContainerLayout = ((AgentMessageHolder)holder).avatarContainer;
            avatarImageView = ((AgentMessageHolder)holder).avatarImage;
        }

        // Without isAnimated, no avatar request is used: the avatar is hidden and a carousel gets
        // the plain left padding.
        if (adapter.settings.isAnimated) {

            // pendingAvatarRequest is built again for each message with an avatar, with a fresh
            // token, so each row shows its own agent's avatar. The avatar URL must not already
            // carry a query string, because "?jwt=" plus the token is appended directly.
            if (message.avatar != null)
            {
                Mitanix.ensureInitialized(avatarImageView.getContext());
                String url = message.avatar.dataUrl + "?jwt=" + Mitanix.getInstance().buildJwt();
                RequestManager requestManager = Glide.with(avatarImageView.getContext());
                RequestBuilder<Bitmap> request = requestManager.asBitmap().load(url);
                request = request.override(avatarImageView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_avatar_image_size), avatarImageView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_avatar_image_size));
                // The downloaded source data is kept in the disk cache.
                request = request.diskCacheStrategy(DiskCacheStrategy.DATA);
                request = request.fitCenter();

                adapter.pendingAvatarRequest = request;
            }

            // Entered whenever any earlier bind built a request, not only when this message has an
            // avatar.
            if (adapter.pendingAvatarRequest != null)
            {
                if (avatarAgentNameContainer != null) {
                    avatarAgentNameContainer.setPadding(
                            avatarAgentNameContainer.getPaddingLeft(),
                            avatarAgentNameContainer.getContext().getResources().getDimensionPixelSize(R.dimen.rc_avatar_carousel_vertical_spacing),
                            avatarAgentNameContainer.getPaddingRight(),
                            avatarAgentNameContainer.getPaddingBottom()
                    );
                }
                // into starts the load into this row's avatar view.
                adapter.pendingAvatarRequest.into(avatarImageView);

                if (horizontalRecyclerView != null) {
                    int left = horizontalRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_list_row_horizontal_padding_left);
                    // The list is indented by two row paddings plus the avatar size. Example: a 16
                    // px padding and a 40 px avatar give 72 px.
                    left = left * 2;
                    left += horizontalRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_avatar_image_size);

                    horizontalRecyclerView.setPadding(
                            left,
                            0,
                            0,
                            0
                    );
                }
            } else {
                if (avatarAgentNameContainer != null) {
                    avatarAgentNameContainer.setPadding(
                            avatarAgentNameContainer.getPaddingLeft(),
                            0,
                            avatarAgentNameContainer.getPaddingRight(),
                            avatarAgentNameContainer.getPaddingBottom()
                    );
                }

                if (horizontalRecyclerView != null) {
                    int left = horizontalRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_list_row_horizontal_padding_left);
                    horizontalRecyclerView.setPadding(
                            left,
                            0,
                            0,
                            0
                    );
                }
            }

            // The avatar is visible only when the message text differs from the user id and
            // hasAvatar is true. A centered system message equal to the user id therefore never
            // shows one.
            boolean hideAvatar = !(!message.text.equals(Mitanix.getInstance().userId) && message.hasAvatar);
            avatarContainerLayout.setVisibility(hideAvatar ? View.GONE : View.VISIBLE);
        } else {
            if (avatarAgentNameContainer != null) {
                avatarAgentNameContainer.setPadding(
                        avatarAgentNameContainer.getPaddingLeft(),
                        0,
                        avatarAgentNameContainer.getPaddingRight(),
                        avatarAgentNameContainer.getPaddingBottom()
                );
            }

            // Carousel cards then start at the plain row padding.
            avatarContainerLayout.setVisibility(View.GONE);

            if (horizontalRecyclerView != null) {
                int left = horizontalRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_list_row_horizontal_padding_left);
                horizontalRecyclerView.setPadding(
                        left,
                        0,
                        0,
                        0
                );
            }
        }
    }

    /**
     * Fills one structured card, for a template row or a carousel card, from structuredContent:
     * colors and fonts, title, subtitle, link, header image, and a column of option buttons.
     * holder must be a CarouselItemHolder or a TemplateMessageHolder. firstItem is only used for
     * carousel cards, to give every card the height of the first card's image.
     */
    public static void bindStructuredMessage(MessageAdapter adapter, Message message, StructuredContent structuredContent, StructuredContent firstItem, RecyclerView.ViewHolder holder)
    {
        TextView titleTextView;
        TextView subTitleTextView;
        TextView urlTextView;
        LinearLayout containerUrl;
        LinearLayout containerOptionsView;
        DMXShapesImage imageView;
        ImageView playGif;
        View shadingView;
        RelativeLayout imageViewContainer;
        LinearLayout headerContainer;
        LinearLayout rowPlaceHolder;
        LinearLayout itemsContainer;
        View firstSeparator;
        View itemView;

        boolean carouselMessage = holder instanceof CarouselMessageHolder.CarouselAdapter.CarouselItemHolder;

        if (carouselMessage) {
            CarouselMessageHolder.CarouselAdapter.CarouselItemHolder itemHolder = (CarouselMessageHolder.CarouselAdapter.CarouselItemHolder) holder;
            titleTextView = itemHolder.titleTextView;
            subTitleTextView = itemHolder.subTitleTextView;
            urlTextView = itemHolder.urlTextView;
            containerUrl = itemHolder.containerUrl;
            containerOptionsView = itemHolder.containerOptionsView;
            imageView = itemHolder.shapeImage;
            playGif = itemHolder.playGif;
            shadingView = itemHolder.shadingView;
            imageViewContainer = itemHolder.imageViewContainer;
            headerContainer = itemHolder.headerContainer;
            rowPlaceHolder = itemHolder.rowPlaceHolder;
            itemsContainer = itemHolder.itemsContainer;
            itemView = itemHolder.itemView;
            firstSeparator = itemHolder.firstSeparator;
        } else {
            TemplateMessageHolder itemHolder = (TemplateMessageHolder) holder;
            titleTextView = itemHolder.titleTextView;
            subTitleTextView = itemHolder.subTitleTextView;
            urlTextView = itemHolder.urlTextView;
            containerUrl = itemHolder.containerUrl;
            containerOptionsView = itemHolder.containerOptionsView;
            imageView = itemHolder.imageView;
            playGif = itemHolder.playGif;
            shadingView = itemHolder.shadingView;
            imageViewContainer = itemHolder.imageViewContainer;
            headerContainer = itemHolder.headerContainer;
            rowPlaceHolder = itemHolder.rowPlaceHolder;
            itemsContainer = itemHolder.itemsContainer;
            itemView = itemHolder.itemView;
            firstSeparator = itemHolder.firstSeparator;
        }

        // Colors, sizes and fonts are reapplied on every bind, so reused cards follow the current
        // settings.
        titleTextView.setTextColor(adapter.settings.structuredTitleColor);
        subTitleTextView.setTextColor(adapter.settings.structuredSubtitleColor);
        urlTextView.setTextColor(adapter.settings.structuredUrlColor);

        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.settings.structuredTitleTextSize);
        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.settings.structuredSubtitleTextSize);
        urlTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.settings.structuredUrlTextSize);

        if (adapter.settings.structuredTitleTypeface != null)
        {
            Typeface currentTypeface = titleTextView.getTypeface();
            if (currentTypeface != adapter.settings.structuredTitleTypeface)
                titleTextView.setTypeface(adapter.settings.structuredTitleTypeface);
        }

        if (adapter.settings.structuredSubtitleTypeface != null)
        {
            Typeface currentTypeface = subTitleTextView.getTypeface();
            if (currentTypeface != adapter.settings.structuredSubtitleTypeface)
                subTitleTextView.setTypeface(adapter.settings.structuredSubtitleTypeface);
        }

        if (adapter.settings.structuredUrlTypeface != null)
        {
            Typeface currentTypeface = urlTextView.getTypeface();
            if (currentTypeface != adapter.settings.structuredUrlTypeface)
                urlTextView.setTypeface(adapter.settings.structuredUrlTypeface);
        }


        // rowPlaceHolder's background must be a GradientDrawable. Its border stroke uses the
        // template border width dimension and templateBorderColor.
        GradientDrawable backgroundGradient = (GradientDrawable)rowPlaceHolder.getBackground();
        int strokeWidth = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_border_width);
        int strokeColor = adapter.settings.templateBorderColor;
        backgroundGradient.setStroke(strokeWidth, strokeColor);
        rowPlaceHolder.setBackground(backgroundGradient);

        firstSeparator.setBackgroundColor(adapter.settings.templateBorderColor);


        // When structuredItemColor still equals the default resource color, the items area takes
        // agentTemplateBodyColor instead.
        boolean isDefaultItemColor = adapter.settings.structuredItemColor == ContextCompat.getColor(itemView.getContext(), R.color.rc_agent_structured_message_item_background_color);
        GradientDrawable backgroundGradientItem = (GradientDrawable)itemsContainer.getBackground();
        backgroundGradientItem.setColor(isDefaultItemColor ? adapter.settings.agentTemplateBodyColor : adapter.settings.structuredItemColor);
        itemsContainer.setBackground(backgroundGradientItem);


        // Template title
        if (structuredContent.title != null && structuredContent.title.length() > 0)
        {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(structuredContent.title);
        }
        else
        {
            titleTextView.setVisibility(View.GONE);
        }

        // Template sub title
        if (structuredContent.subtitle != null && structuredContent.subtitle.length() > 0)
        {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(structuredContent.subtitle);

            LinearLayout.LayoutParams set = (LinearLayout.LayoutParams)subTitleTextView.getLayoutParams();
            set.setMargins(0, adapter.settings.structuredSubtitleMarginTop, 0, 0);
            subTitleTextView.setLayoutParams(set);
        }
        else
        {
            subTitleTextView.setVisibility(View.GONE);
        }

        // Attachment shown in the header, if any
        Attachment att = message.structuredAttachments.findByUuid(structuredContent.attachmentUuid);

        // URL text
        if (structuredContent.url != null && structuredContent.url.length() > 0)
        {
            // The link row shows urlText when it is set, and otherwise only the host part of url,
            // so any path and query are left out. If java.net.URL rejects the url, the exception
            // is printed and the view keeps its previous text.
            containerUrl.setVisibility(View.VISIBLE);

            if (structuredContent.urlText != null && structuredContent.urlText.length() > 0)
            {
                urlTextView.setText(structuredContent.urlText);
            }
            else
            {
                try
                {
                    urlTextView.setText(new URL(structuredContent.url).getHost());
                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
            }

            // The header always gets a LinkClickListener for this content. A static image also
            // gets a LinkClickHandler, while a GIF image is left to the play button's listener.
            headerContainer.setOnClickListener(new LinkClickListener(adapter, structuredContent));

            if (att != null && !att.isGif()) {
                imageView.setOnClickListener(new LinkClickHandler(adapter, structuredContent));
            }

            LinearLayout.LayoutParams set = (LinearLayout.LayoutParams)containerUrl.getLayoutParams();
            set.setMargins(0, adapter.settings.structuredUrlMarginTop, 0, 0);
            containerUrl.setLayoutParams(set);}
        else
        {
            // Without a link, the header listener is removed, and the image listener too when the
            // image is not a GIF.
            containerUrl.setVisibility(View.GONE);

            headerContainer.setOnClickListener(null);

            if (att != null && !att.isGif()) {
                imageView.setOnClickListener(null);
            }
        }

        // The header background depends on whether there are options and whether there is an
        // image. Options without an image get mitanix_round_corner and options with one get the
        // variant without top corners. With no options, no image gives the header round-corner
        // drawable and an image gives the one without top round corners.
        if (structuredContent.items != null && structuredContent.items.size() > 0) {
            if (att == null) {
                headerContainer.setBackgroundResource(R.drawable.mitanix_round_corner);
            } else {
                headerContainer.setBackgroundResource(R.drawable.mitanix_header_view_without_top_corner);
            }
        } else {
            if (att == null) {
                headerContainer.setBackgroundResource(R.drawable.mitanix_header_view_round_corner);
            } else {
                headerContainer.setBackgroundResource(R.drawable.mitanix_header_view_without_top_round_corner);
            }
        }

        LinearLayout.LayoutParams paramsOption = (LinearLayout.LayoutParams)headerContainer.getLayoutParams();
        // The chosen header drawable must be a GradientDrawable. Its color is set in the branches
        // below, and it is put back on the header after them.
        GradientDrawable backgroundHeaderContainer = (GradientDrawable)headerContainer.getBackground();

        ViewGroup.LayoutParams headerParams = headerContainer.getLayoutParams();
        ViewGroup.LayoutParams placeholderParams = rowPlaceHolder.getLayoutParams();

        // The image part is shown only when the attachment exists and has a non-empty dataUrl.
        if (att != null && att.dataUrl != null && att.dataUrl.length() > 0) {
            imageViewContainer.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams set = imageViewContainer.getLayoutParams();

            // In a carousel, the image height is taken from the first item's attachment, so every
            // card in the row gets the same height whatever its own image. A first item without an
            // image leaves each card its own. The attachment must carry a two-entry imageSize.
            if (carouselMessage && firstItem != null) {

                Message firstItemMessage = message;

                Attachment firstAtt = firstItemMessage.structuredAttachments.findByUuid(firstItem.attachmentUuid);

                // Example: an imageSize of 1200 by 800 is landscape and gets the horizontal
                // height, while 800 by 1200, or a square, gets the vertical one because the test
                // is strict. A first card without its own attachment falls back to this card's
                // attachment.
                int[] tab = (firstAtt != null ? firstAtt : att).imageSize;
                boolean landscape = tab[0] > tab[1];
                set.height = landscape ?
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_image_height_horizontal)
                    : itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_image_height_vertical);
            } else {
                int[] tab = att.imageSize;
                boolean landscape = tab[0] > tab[1];
                set.height = landscape ?
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_image_height_horizontal)
                    : itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_image_height_vertical);
            }

            // The chosen height is also the decode height of the image request and is handed to
            // the GIF click listener.
            int imageHeight = set.height;

            imageViewContainer.setLayoutParams(set);

            Mitanix.ensureInitialized(itemView.getContext());
            // Same request form as the avatar: dataUrl followed by ?jwt= and the buildJwt value,
            // decoded at the template width and the chosen height, with a placeholder shown while
            // it loads.
            String url = att.dataUrl + "?jwt=" + Mitanix.getInstance().buildJwt();
            RequestManager requestManager = Glide.with(itemView.getContext());
            RequestBuilder<Bitmap> request = requestManager.asBitmap().load(url);
            request = request.override(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width), imageHeight);
            request = request.diskCacheStrategy(DiskCacheStrategy.DATA);
            request = request.placeholder(R.drawable.placeholder);
            request = request.fitCenter();
            request.into(imageView);

            backgroundHeaderContainer.setColor(adapter.settings.agentTemplateBodyColor);

            // The header sits inside the card border, so its width is the template width minus one
            // border on each side. Example: 260 px with a 1 px border gives 258 px.
            headerParams.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width) - itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_border_width) * 2;
            headerContainer.setLayoutParams(headerParams);

            placeholderParams.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width);
            rowPlaceHolder.setLayoutParams(placeholderParams);

            // A GIF attachment shows the shading and the play button, whose listener receives the
            // views, attachment and height. A static image hides both.
            shadingView.setVisibility(att.isGif() ? View.VISIBLE : View.GONE);
            playGif.setVisibility(att.isGif() ? View.VISIBLE : View.GONE);

            playGif.setOnClickListener(new ImageTemplateClickListener(adapter, playGif, shadingView, itemView, att, imageHeight, imageView));

            // With an image, the header's top margin is 0, against 1 dp without one.
            paramsOption.setMargins(paramsOption.leftMargin, 0, paramsOption.rightMargin, paramsOption.bottomMargin);
        } else {
            // Without an image, a card with options keeps the fixed template widths, while a card
            // with no options wraps its content.
            if (structuredContent.items != null && structuredContent.items.size() > 0) {
                headerParams.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width) - itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_border_width) * 2;
                placeholderParams.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width);
            } else {
                headerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                placeholderParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            headerContainer.setLayoutParams(headerParams);

            rowPlaceHolder.setLayoutParams(placeholderParams);

            paramsOption.setMargins(paramsOption.leftMargin, ViewUtils.dpToPx(itemView.getContext(), 1), paramsOption.rightMargin, paramsOption.bottomMargin);
            backgroundHeaderContainer.setColor(adapter.settings.structuredBodyColor);
            imageViewContainer.setVisibility(View.GONE);
        }

        headerContainer.setBackground(backgroundHeaderContainer);

        // Option views are rebuilt at each bind, so the old ones are removed first.
        containerOptionsView.removeAllViews();

        if (structuredContent.items != null && structuredContent.items.size() > 0)
        {
            itemsContainer.setVisibility(View.VISIBLE);

            for (StructuredAction structuredAction : structuredContent.items)
            {
                // Each option has a separator one border thick, which is added after it unless it
                // is the last option.
                View separator = new View(containerOptionsView.getContext());
                separator.setBackgroundColor(adapter.settings.templateBorderColor);
                separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_border_width)));

                TextView optionTextView = new TextView(containerOptionsView.getContext());

                if (adapter.settings.quickReplyTypeface != null)
                {
                    Typeface currentTypeface = optionTextView.getTypeface();
                    if (currentTypeface != adapter.settings.quickReplyTypeface)
                        optionTextView.setTypeface(adapter.settings.quickReplyTypeface);
                }

                optionTextView.setTextColor(adapter.settings.structuredItemTextColor);

                optionTextView.setText(structuredAction.title);
                optionTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                optionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.settings.structuredItemTextSize);

                ChatFragment.StyleConfig.Padding messagePadding = adapter.settings.structuredItemPadding;
                // structuredItemPadding must be non-null, because it is read here without a check.
                optionTextView.setPadding(messagePadding.leftPadding, messagePadding.topPadding, messagePadding.rightPadding, messagePadding.bottomPadding);

                itemsContainer.setBackground(backgroundGradientItem);


                // The last option gets a rounded background for the bottom of the card, with a
                // carousel variant. The other options are given no background here.
                if (structuredContent.items.indexOf(structuredAction) == structuredContent.items.size() - 1)
                {
                    optionTextView.setBackgroundResource(carouselMessage ? R.drawable.mitanix_item_text_view_round_corner_carousel : R.drawable.mitanix_item_text_view_round_corner);
                    GradientDrawable backgroundGradientCell = (GradientDrawable)optionTextView.getBackground();
                    optionTextView.setBackground(backgroundGradientCell);
                }

                // The listener receives the action, the message, this option's view, the content
                // and the row view.
                optionTextView.setOnClickListener(new LinkClickListener2(adapter, structuredAction, message, optionTextView, structuredContent, itemView));
                containerOptionsView.addView(optionTextView);

                if (structuredContent.items.indexOf(structuredAction) != structuredContent.items.size() - 1) {
                    containerOptionsView.addView(separator);
                }
            }

            // With options, the header's bottom margin is 0. Without them it is 1 dp and the items
            // area is hidden.
            paramsOption.setMargins(paramsOption.leftMargin, paramsOption.topMargin, paramsOption.rightMargin, 0);
        }
        else
        {
            paramsOption.setMargins(paramsOption.leftMargin, paramsOption.topMargin, paramsOption.rightMargin, ViewUtils.dpToPx(itemView.getContext(), 1));
            itemsContainer.setVisibility(View.GONE);
        }

        // structuredBodyPadding must be non-null. It is applied after the background calls above,
        // which can reset a view's padding.
        headerContainer.setPadding(adapter.settings.structuredBodyPadding.leftPadding, adapter.settings.structuredBodyPadding.topPadding, adapter.settings.structuredBodyPadding.rightPadding, adapter.settings.structuredBodyPadding.bottomPadding);

    }

}
