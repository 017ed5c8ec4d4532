/*
 * Shows an in-app message over a blurred snapshot of the activity that the app's lifecycle
 * callbacks report as current, and builds the message's content at runtime from a JSON array of
 * message parts. onCreate reads the message, its type and, for custom actions, the parameters and
 * parts from the intent extras, then picks a renderer: populateCustomData for custom actions and
 * in-app messages, an image-only path for attempted polls, or a fallback text. The view factory
 * methods create each child with its layout params, and the child is added to contentArea in array
 * order, so the order of parts is the order on screen. Clicks on images and buttons pass through
 * the companion handlers into clickOnMessageAction, which opens an app link, dialler, deep link,
 * web view or e-mail chooser, or else shows an error dialog, and records the result through
 * trackMessageEvent. The event helpers fill an EventRecorder from the message's ids, and a viewed
 * event is sent once the content is built.
 */
package com.albelix.inappMessage

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.MailTo
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.albelix.bettergll.R
import com.albelix.extend.MFRobotoTextView
import com.albelix.module.Module
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import com.albelix.personalComm.ImagePreviewActivity
import com.albelix.personalComm.PCMessage
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import com.albelix.views.ViewUtils

import inapp.listeners.AnimationDispatcher
import inapp.listeners.InAppType
import inapp.listeners.MessageItem

import network.ApiError
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parcel.ParcelHelper
import fonts.FontResult
import kotlin.math.roundToInt

class InAppMessageActivity : BaseActivity() {

    /**
     * Message unwrapped from the intent. Its parts feed the INAPP_MESSAGE and POLL_ATTEMPTED
     * rendering, and its ids feed every event; while it is null, sendMessageEvent records nothing.
     */
    private var message: PCMessage? = null
    /**
     * Container that every part view is added to, in order; each renderer clears it first, so a
     * rebuild never stacks onto earlier views.
     */
    private var contentArea : LinearLayout? = null
    private var messageCardView : CardView? = null
    private var messageBorder : RelativeLayout? = null
    private var imgView : ImageView? = null
    private var closeBtn : ImageButton? = null
    private var action : String? = null

    /**
     * Stays IN_APP_UNKNOWN only until onCreate runs; it becomes null if the type extra is missing,
     * and both cases reach the else branch of the renderer switch.
     */
    private var messageType: InAppType? = InAppType.IN_APP_UNKNOWN
    /**
     * Set only for CUSTOM_ACTION messages, together with messageParts.
     */
    private var parameters: JSONObject? = null
    private var messageParts: String? = null

    /**
     * Both margins are raw pixel values passed straight into layout params, unlike the dpToPx
     * values used elsewhere.
     */
    val defaultMargin = 20
    val sideMargin = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ian_app_message)
        message = ParcelHelper.unwrap(
            intent.getParcelableExtra<Parcelable>(
                "PCMessage_PARCEL_KEY"
            )
        ) as PCMessage?

        val messageTypeString = intent.extras?.getString(IN_APP_MESSAGE_TYPE_PARCEL_KEY)
        action = intent.extras?.getString(IN_APP_ACTION_PARCEL_KEY)
        // valueOf needs the exact enum constant name, and it runs outside the try below.
        messageType = messageTypeString?.let { InAppType.valueOf(it) }

        try {
            if (messageType == InAppType.CUSTOM_ACTION) {
                // The parts are read only after the parameters parse, so a malformed parameter
                // string leaves messageParts null and populateCustomData then shows the
                // unsupported text.
                parameters =
                    JSONObject(intent.getStringExtra(IN_APP_PARAMS_PARCEL_KEY)!!)
                messageParts = intent.getStringExtra(IN_APP_ACTION_MSG_PARTS)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        contentArea =
            findViewById<View>(R.id.mf_message_list_item_contentArea) as LinearLayout?
        messageBorder =
            findViewById<View>(R.id.message_border) as RelativeLayout?
        messageCardView =
            findViewById<View>(R.id.mf_message_list_item_cardView) as CardView?
        imgView = findViewById(R.id.blurImage)
        closeBtn = findViewById(R.id.inapp_msg_close_button)
        closeBtn?.setVisibility(View.VISIBLE)
        closeBtn?.setOnClickListener { finish() }
        // setOnApplyWindowInsetsListener replaces the view's default inset handling, so the top
        // margin is set from the inset here instead.
        closeBtn?.let {
            // Keeps the close button clear of the system bars
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.topMargin = systemBars.top
                    view.layoutParams = params
                }
                // Insets are returned unconsumed, so views further down still receive them.
                insets
            }
        }
        // Root content view of the current activity, which is drawn into a bitmap as the backdrop.
        val v: View? =
            App.instance.lifecycleCallbacks.currentActivity.window.decorView.rootView
                .findViewById<View>(
                    android.R.id.content
                )
        // Only the blur backdrop (imgView) uses the snapshot; without that view none is taken.
        val b: Bitmap? = if (v != null && imgView != null) Bitmap.createBitmap(
            v.width, v.height, Bitmap.Config.ARGB_8888
        ) else null
        val c: Canvas? = if (b != null) Canvas(b) else null
        // View.draw renders the whole hierarchy under v into the bitmap's canvas at its current
        // size.
        if (c != null) {
            v?.draw(c)
        }

        val originalBitmap = b
        val rad = 16f
        // The snapshot is shrunk to 40 % before blurring, so a 1080 x 2340 capture becomes 432 x
        // 936 and costs less to process. ScriptIntrinsicBlur accepts radii up to 25, so 16 is in
        // range.
        val scaleFactor = 0.4f
        imgView?.let {
            // b exists whenever imgView exists and v was found, and the !! here depends on that.
            val smallBitmap = Bitmap.createScaledBitmap(
                originalBitmap!!,
                (originalBitmap.width * scaleFactor).roundToInt(),
                (originalBitmap.height * scaleFactor).roundToInt(),
                false
            )


            // Gives the output allocation its own bitmap with the same size and config as the
            // input, as the blur needs matching input and output allocations.
            val bitmapBlurred = Bitmap.createBitmap(smallBitmap)
            val rs = RenderScript.create(this)
            // U8_4 matches the four 8-bit channels of ARGB_8888.
            val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, smallBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, bitmapBlurred)
            blurScript.setRadius(rad)
            blurScript.setInput(tmpIn)
            blurScript.forEach(tmpOut)
            // forEach writes the blur into tmpOut, and copyTo moves it back into bitmapBlurred,
            // which is the bitmap the backdrop shows.
            tmpOut.copyTo(bitmapBlurred)


            it.setImageBitmap(bitmapBlurred)
        }

        val msgContent = message?.messageParts
        // CUSTOM_ACTION renders the parts passed in the intent and INAPP_MESSAGE the message's own
        // parts; a null or any other type shows the unsupported text.
        when (messageType) {
            InAppType.CUSTOM_ACTION -> {
                populateCustomData(messageParts)
            }
            InAppType.INAPP_MESSAGE -> {
                if (msgContent != null) {
                    populateCustomData(msgContent)
                } else {
                    showUnsupportedMessage()
                }
            }
            InAppType.POLL_ATTEMPTED -> {
                // The container, card and border are made transparent so that only the poll images
                // show over the blurred backdrop.
                contentArea?.removeAllViews()

                contentArea?.setBackgroundColor(Color.TRANSPARENT)
                messageCardView?.setCardBackgroundColor(Color.TRANSPARENT)
                messageBorder?.setBackgroundColor(Color.TRANSPARENT)

                if (msgContent == null || msgContent.isBlank()) {
                    showUnsupportedMessage()
                } else {
                    try {
                        val jsonArray = JSONArray(msgContent)
                        val count = jsonArray.length()

                        // A single part whose type is outside the supported list replaces the
                        // whole message with the unsupported text.
                        if (!isSupportedMessageParts(jsonArray)) {
                            val txtView: MFRobotoTextView = descTextView(this, true, defaultMargin)
                            contentArea?.addView(txtView)
                            txtView.setText(R.string.un_supported_mesage_parts_text)
                        } else {
                            // Only "Image" parts are drawn in this path; other supported types add
                            // nothing.
                            for (i in 0 until count) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                // Adding messageId lets clickOnMessageAction's image preview read
                                // it. message is non-null here because msgContent came from it.
                                jsonObject.put("messageId", message!!.id)
                                when (jsonObject.getString("type")) {
                                    "Image" -> {
                                        val thumbVal = jsonObject.getString("thumb")
                                        // optDouble gives NaN for a missing width or height. NaN
                                        // passes through both branches below and ends as a 0 px
                                        // size after toInt().
                                        val width = jsonObject.optDouble("width")
                                        var height = jsonObject.optDouble("height")
                                        // Fits the image into a box of 85 % of screen width by 75
                                        // % of height while keeping the part's aspect ratio. On a
                                        // 1080 x 2400 screen the box is 918 x 1800 (scale 0.51):
                                        // an 800 x 600 part (ratio 1.33) takes the else branch and
                                        // becomes 918 x 688; a 300 x 900 part (ratio 0.33) becomes
                                        // 600 x 1800.
                                        val wPx = Resources.getSystem().displayMetrics.widthPixels
                                        val hPx = Resources.getSystem().displayMetrics.heightPixels
                                        val imgWidth = wPx * 0.85
                                        val imgHeight = hPx * 0.75

                                        val ratio = width / height
                                        val scale = imgWidth / imgHeight
                                        val newWidth: Double
                                        if (ratio <= scale) {
                                            newWidth = Math.min(imgWidth, imgHeight * ratio)
                                            // A zero ratio (zero width) gives newWidth 0; the
                                            // guard avoids dividing by it, and height keeps the
                                            // part's own value.
                                            if (ratio != 0.0) {
                                                height = newWidth / ratio
                                            }

                                        } else {
                                            height = Math.min(imgHeight, imgWidth / ratio)
                                            newWidth = height * ratio
                                        }
                                        try {
                                            val imageViewe: ImageView =
                                                bannerImageView(this, true, defaultMargin, newWidth.toInt(), height.toInt())
                                            contentArea?.addView(imageViewe)

                                            // The click passes the part object, now including
                                            // messageId, to the shared action handler.
                                            imageViewe.setOnClickListener {
                                                onMessageItemClicked(this, jsonObject)
                                            }
                                            val uriImage = thumbVal.toUri()
                                            Glide.with(this).load(uriImage).into(imageViewe)
                                        } catch (e: NullPointerException) {

                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                    }
                }
            }
            else -> {
                showUnsupportedMessage()
            }
        }
        // Sent and flushed after any branch, the unsupported one included; nothing is sent if no
        // message was unwrapped.
        sendMessageEvent(EventType.PC_MESSAGE_VIEWED, true)
    }

    /**
     * Replaces all content with the single unsupported-parts text.
     */
    fun showUnsupportedMessage() {
        // Remove all
        contentArea?.removeAllViews()

        val txtView : MFRobotoTextView = descTextView(this, true, defaultMargin)
        contentArea?.addView(txtView)
        txtView.setText(R.string.un_supported_mesage_parts_text)
    }

    /**
     * Renders each part through the view factories. Separator state carries from one part to the
     * next, so the order of parts decides where dividers and margins go.
     */
    fun populateCustomData(message: String?) {
        contentArea?.removeAllViews()

        val defaultMargin = this.defaultMargin
        // A null or blank parts string shows the unsupported text.
        if (message.isNullOrBlank()) {
            val msgView = descTextView(this, true, defaultMargin)
            contentArea?.addView(msgView)
            msgView.setText(R.string.un_supported_mesage_parts_text)
        } else {
            val jsonArray = try {
                JSONArray(message)
            } catch (e: JSONException) {
                // Malformed JSON returns with the container already cleared, so the card stays
                // empty.
                return
            }
            // Type of the last part that set it; it picks the top margin of the next Title or Text
            // through getTypeTopMargin. Image and Status parts never set it.
            var lastType: String? = null
            val count = jsonArray.length()
            val isSingleObject = count == 1
            if (!isSupportedMessageParts(jsonArray)) {

                val txtView: MFRobotoTextView = descTextView(this,true, defaultMargin)
                contentArea?.addView(txtView)
                txtView.setText(R.string.un_supported_mesage_parts_text)

            } else {
                // needsSeparator asks the next non-Text part to draw a divider above itself;
                // isLineNeded becomes that divider's onTop flag, where true means a zero top
                // margin and false a defaultMargin gap.
                var needsSeparator = false
                var isLineNeded = false
                for (i in 0 until count) {
                    // Any exception inside one part (parsing, a bad colour, a missing thumb) skips
                    // the rest of that part, and the loop goes on with the next.
                    try {
                        var isFirstIdx = i == 0
                        val isLastIdx = i == count - 1
                        val msgItem = Gson().fromJson(jsonArray.get(i).toString(), MessageItem::class.java)
                        val type = msgItem.type
                        // Example: a Text part followed by a Button draws a divider with a 20 px
                        // gap; a Button followed by an Image draws a flush divider, and the Image
                        // then also sits flush below it.
                        if (needsSeparator) {
                            if (type == "Image" || type == "Status") {
                                isFirstIdx = true
                            }
                            if (type != "Text") {
                                contentArea?.addView(line(this, isLineNeded, defaultMargin))
                            }
                        }
                        // Cleared before each part so that a part that sets nothing passes no
                        // divider on.
                        needsSeparator = false
                        isLineNeded = false
                        when (type) {
                            "Title" -> {
                                needsSeparator = false
                                isLineNeded = needsSeparator
                                val title = msgItem.title
                                val alignment = msgItem.alignment
                                val textColor = msgItem.textColor
                                // isLastIdx is passed as onTop, which in titleTextView gives the
                                // last part a 12 dp bottom margin.
                                val titleView = titleTextView(this, isLastIdx, getTypeTopMargin(lastType))
                                contentArea?.addView(titleView)
                                try {
                                    titleView.text = title
                                } catch (e: NullPointerException) {
                                    needsSeparator = false
                                    isLineNeded = needsSeparator
                                    titleView.text = ""
                                }
                                if (alignment != null) {
                                    ViewUtils.setTextAlign(titleView, alignment)
                                }
                                if (textColor != null) {
                                    // Color.parseColor throws on a malformed colour; the catch
                                    // around the part then leaves the title with its text and
                                    // default colour.
                                    titleView.setTextColor(Color.parseColor(textColor))
                                }
                                lastType = type
                            }
                            "Text" -> {
                                val text = msgItem.text
                                val alignment = msgItem.alignment
                                val textColor = msgItem.textColor
                                val textView: MFRobotoTextView = descTextView(this, isLastIdx, getTypeTopMargin(lastType))
                                contentArea?.addView(textView)
                                try {
                                    textView.text = text
                                } catch (e: NullPointerException) {
                                    needsSeparator = false
                                    isLineNeded = needsSeparator
                                    textView.text = ""
                                }
                                if (alignment != null) {
                                    ViewUtils.setTextAlign(textView, alignment)
                                }
                                if (textColor != null) {
                                    textView.setTextColor(Color.parseColor(textColor))
                                }
                                lastType = type
                                // Text asks for a divider after it, but one with a gap rather than
                                // a flush one.
                                needsSeparator = true
                                isLineNeded = false
                            }
                            "Image" -> {
                                val thumb = msgItem.thumb
                                val width = msgItem.width
                                val height = msgItem.height
                                // Without both dimensions no view is added and no divider is
                                // requested.
                                if (width != null && height != null) {
                                    val imageView = imageView(
                                        this,
                                        isFirstIdx,
                                        defaultMargin,
                                        width.toInt(),
                                        height.toInt()
                                    )
                                    contentArea?.addView(imageView)
                                    imageView.setOnClickListener {
                                        onActionButtonClicked(this, msgItem)
                                    }
                                    // The view is already added at this point, so a missing thumb
                                    // leaves an empty image view once the part's catch stops it.
                                    val uriImage = thumb!!.toUri()
                                    Glide.with(this).load(uriImage).into(imageView)
                                    // No divider after the last part.
                                    needsSeparator = !isLastIdx
                                    isLineNeded = true
                                } else {
                                    needsSeparator = false
                                    isLineNeded = needsSeparator
                                }
                            }
                            "ActionButton", "Button" -> {
                                // Both the parsed item and the raw JSON are passed so that
                                // addButton can fall back to fields that only the raw JSON holds.
                                addButton(msgItem, jsonArray.getJSONObject(i), isLastIdx)
                                lastType = type
                                needsSeparator = true
                                isLineNeded = true
                            }
                            "Badge" -> {
                                // The badge is drawn only when it has an icon URL; lastType
                                // changes only in that case.
                                val badgeUrl = msgItem.icon
                                if (badgeUrl != null) {
                                    val imageView = badgeImageView(
                                        this,
                                        isFirstIdx,
                                        isSingleObject
                                    )
                                    Glide.with(this).load(badgeUrl).into(imageView)
                                    contentArea?.addView(imageView)
                                    lastType = type
                                }
                                needsSeparator = false
                                isLineNeded = needsSeparator
                            }
                            "Status" -> {
                                val status = msgItem.value
                                try {
                                    // A 196 px square image view.
                                    val imageView = statusImageView(
                                        this,
                                        isFirstIdx,
                                        defaultMargin, 196
                                    )
                                    contentArea?.addView(imageView)
                                    // Any value other than "success", including null, shows the
                                    // warning drawable.
                                    if (status == "success") {
                                        imageView.setImageDrawable(
                                            getDrawable(R.drawable.inapp_success)
                                        )
                                    } else {
                                        imageView.setImageDrawable(
                                            getDrawable(R.drawable.inapp_warning)
                                        )
                                    }
                                    needsSeparator = !isLastIdx
                                    isLineNeded = true
                                } catch (e: NullPointerException) {
                                }
                            }
                            "General" -> {
                                // Adds no view; it only tints the card and, if an effect is named,
                                // plays a Lottie animation.
                                val bgColor = msgItem.bgColor
                                val effect = msgItem.effect
                                if (bgColor != null) {
                                    messageCardView?.setCardBackgroundColor(Color.parseColor(bgColor))
                                }
                                if (effect != null) {
                                    setupAnimation(effect, this)
                                }
                                needsSeparator = false
                                isLineNeded = needsSeparator
                            }
                            else -> {
                                needsSeparator = false
                                isLineNeded = needsSeparator
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

    }



    /**
     * Adds one button for an ActionButton or Button part and styles it when the part asks for it.
     */
    fun addButton(item: MessageItem, jsn: JSONObject, isLastObj: Boolean) {
        // Takes the first non-blank of the item's label and title, then the raw JSON's; optString
        // returns "" for a missing key, so only present, non-blank text counts.
        val buttonText = sequenceOf(
            item.label,
            item.title,
            jsn.optString("label"),
            jsn.optString("title"))
            .firstOrNull { !it.isNullOrBlank() } ?: ""

        // A part without any label adds no button.
        if (buttonText.isBlank()) return

        val action = item.scale?.takeIf { it.isNotBlank() } ?: jsn.optString("scale").takeIf {
            it.isNotBlank()
        }
        // A scale of "fit" (any case) or a non-blank bgColor makes the button styled: full width
        // with side insets and a rounded, coloured background.
        val isFitButton = action.equals("fit", ignoreCase = true)
        val styled =
            isFitButton || !(item.bgColor
                ?: jsn.optString("bgColor")
                    .takeIf { it.isNotBlank() }).isNullOrBlank()

        // Always 12 dp, whatever the previous part was.
        val topMargin = ViewUtils.dpToPx(12)
        val buttonView: Button = buttonView(this, isLastObj, topMargin , styled)
        buttonView.setOnClickListener { onButtonClicked(this, jsn, item) }
        contentArea?.addView(buttonView)

        if (styled) {
            val bgColor = item.bgColor ?: jsn.optString("bgColor").takeIf { it.isNotBlank() }
            val textColor = item.textColor ?: jsn.optString("textColor").takeIf { it.isNotBlank() }
            // mutate() gives this button its own drawable state, so setColor does not tint other
            // drawables loaded from the same resource.
            buttonView.background =
                ContextCompat.getDrawable(this, R.drawable.in_app_button_round_bg)?.mutate()
            (buttonView.background as? GradientDrawable)?.let { grad ->
                parseHexColor(bgColor)?.let { color ->
                    grad.setColor(ColorStateList.valueOf(color))
                }
            }
            parseHexColor(textColor)?.let { color ->
                buttonView.setTextColor(color)
            }
            buttonView.typeface = FontResult.getInstance().regular
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            // A null transformation method shows the label as written instead of any all-caps
            // transformation the theme applies.
            buttonView.transformationMethod = null
            buttonView.includeFontPadding = false
            buttonView.gravity = Gravity.CENTER
            buttonView.minHeight = ViewUtils.dpToPx(48)
            val hPad = ViewUtils.dpToPx(12)
            val vPad = ViewUtils.dpToPx(10)
            buttonView.setPadding(hPad, vPad, hPad, vPad)
        }

        buttonView.text = buttonText
    }

    /**
     * 12 dp after content parts, 6 dp after a badge, and defaultMargin before the first part or
     * after any other type.
     */
    fun getTypeTopMargin(typeString: String?): Int {
        if (typeString == null) {
            return defaultMargin
        }
        return when (typeString) {
            "Title", "Text", "Button", "ActionButton", "Image", "Status" -> {
                ViewUtils.dpToPx(12)
            }
            "Badge" -> {
                ViewUtils.dpToPx(6)
            }
            else -> {
                defaultMargin
            }
        }
    }

    /**
Sends the email using given receiver, subject, and body
 **/
    fun sendEmail(chooserTitle: String, receiver: String, subject: String, body: String){
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps; the receiver
        // travels in EXTRA_EMAIL instead of in the URI.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = "mailto:".toUri()
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(receiver))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(emailIntent, chooserTitle))
    }

    /**
    Sends event to the server based on the event type, message, response and error.
     **/
    fun trackMessageEvent(
        eventType: EventType,
        message: PCMessage?,
        response: JSONObject?,
        error: ApiError?
    ) {
        // Records a message action event with the clicked part's label, action and id, plus the
        // message ids, and flushes it at once.
        val eventR : EventRecorder = createEventRecorder()
        // putHeadAttribute and putDetailAttribute take the value before the key on the head call,
        // and the key first on detail calls.
        eventR.putHeadAttribute(eventType.value, "eventType")
        try {
            // With a null response these details are put as null.
            eventR.putDetailAttribute("actionLabel", response?.optString("label", ""))
            eventR.putDetailAttribute("action", response?.optString("action", ""))
            eventR.putDetailAttribute("actionId", response?.optString("id", ""))
            eventR.putDetailAttribute("messageId", message?.id)
            eventR.putDetailAttribute("conversationId", message?.conversationId)
            eventR.putDetailAttribute("campaignId", message?.campaignIdString)
            eventR.putDetailAttribute("extCampaignId", message?.extCampaignIdString)
            eventR.putDetailAttribute("extMessageId", message?.extMessageIdString)
            eventR.putDetailAttribute(
                "campaignType", kInAppAlertKey
            )
        } catch (e: Exception) {
            // An exception while adding details is swallowed, and the event is still recorded
            // below.
            e.localizedMessage
        }
        if (error != null) {
            eventR.putErrorAttributes(error)

        }
        eventR.recordEvent()
        eventR.flushEvents()
    }

    /**
    Handle button and image actions of the In-App Message: app links, phone numbers,
    deep links, web pages and e-mail addresses.
     **/
    fun clickOnMessageAction(message: PCMessage?, item: Any?) {
        // Only JSONObject items of type Image or Button are handled; everything else does nothing.
        if (item is JSONObject) {
            try {
                val type = item.getString("type")
                if (type == "Image" || type == "Button") {
                    // A missing "action" gives null, so an image part falls through to the
                    // image preview.
                    val actionValue: String? = if (item.has("action")) item.getString("action") else null
                    // Checks run in a fixed order: app link, tel:, deep link, valid URL, mailto:,
                    // and anything left shows an error dialog recorded as a failed action.
                    if (actionValue != null) {
                        if (AppUtils.isAppLink(actionValue)) {
                            openAppLink(actionValue)
                            trackMessageEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                            return
                        }
                        // A bare "tel:" with no number is not dialled and moves on to the later
                        // checks.
                        if (actionValue.startsWith("tel:") && actionValue.length > 4) {
                            val dialIntent = Intent(Intent.ACTION_DIAL)
                            dialIntent.data = actionValue.toUri()
                            startActivity(dialIntent)
                            trackMessageEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                            return
                        }
                        if (AppUtils.isDeepLink(actionValue)) {
                            openDeepLink(actionValue)
                            return
                        }
                        // URLUtil.isValidUrl accepts http, https and other known schemes; the page
                        // opens in the app's web view module, named after the part's label.
                        if (URLUtil.isValidUrl(actionValue)) {
                            val label = item.optString("label", "")
                            val webIntent = Intent(this, ActivityWebView::class.java)
                            val module = WebModule()
                            module.type = Module.ModuleType.WEB_VIEW
                            module.setWebViewUrl(actionValue)
                            module.setName(label)
                            webIntent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule::class.java, module))
                            startActivity(webIntent)
                            trackMessageEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                            return
                        }
                        // Seven characters is "mailto:" alone, so a mailto without an address also
                        // ends in the error dialog.
                        if (!actionValue.startsWith("mailto:") || actionValue.length <= 7) {
                            val title = resources.getString(R.string.DEEP_LINK_API_ERROR_TITLE)
                            val description = resources.getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION)
                            AlertDialog.Builder(this).setTitle(title).setMessage(description)
                                .setNegativeButton(R.string.ok, null).show()
                            val error = ApiError()
                            error.setTitle(title)
                            error.setDescription(description)
                            trackMessageEvent(EventType.PC_MESSAGE_ACTION_FAILED, message, item, error)
                            return
                        }
                        val label = item.optString("label", "")
                        val mailTo = MailTo.parse(actionValue)
                        var subject: String
                        try {
                            // getSubject and getBody return null when the field is absent;
                            // assigning that to a non-null String throws, and the catch turns it
                            // into an empty string.
                            subject = mailTo.subject
                        } catch (e: Exception) {
                            subject = ""
                        }
                        var body = ""
                        try {
                            body = mailTo.body
                        } catch (e: Exception) {
                        }
                        val receiver: String = mailTo.to
                        sendEmail(label, receiver, subject, body)
                        trackMessageEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                    } else if (type == "Image") {
                        try {
                            // Image parts with no action open the full-size preview; a part
                            // lacking url or messageId throws JSONException and nothing opens.
                            val url = item.getString("url")
                            val messageId = item.getString("messageId")
                            val previewIntent = Intent(this, ImagePreviewActivity::class.java)
                            previewIntent.putExtra("mf_message_IMAGE_URL", url)
                            previewIntent.putExtra("mf_message_IMAGE_MESSAGE_ID", messageId)
                            startActivity(previewIntent)
                        } catch (e: JSONException) {
                        }
                    }
                }
            } catch (e: Exception) {
                e.localizedMessage
            }
        }
    }

    /**
     * Records an event of the given type for the current message, campaign type included; the
     * flush is optional.
     */
    fun sendMessageEvent(eventType: EventType, flush: Boolean) {
        if (message != null) {
            val eventR = createEventRecorder()
            eventR.putHeadAttribute(eventType.value, "eventType")
            eventR.putDetailAttribute(
                "messageId",
                message?.id
            )
            eventR.putDetailAttribute(
                "conversationId",
                message?.conversationId
            )
            eventR.putDetailAttribute(
                "campaignId",
                message?.campaignIdString
            )
            eventR.putDetailAttribute(
                "extCampaignId",
                message?.extCampaignIdString
            )
            eventR.putDetailAttribute(
                "extMessageId",
                message?.extMessageIdString
            )
            eventR.putDetailAttribute("campaignType", kInAppAlertKey)
            eventR.recordEvent()
            if (flush) {
                eventR.flushEvents()
            }
        }
    }


    /**
     * Records the viewed event for the passed message rather than the activity's own, without the
     * campaign type.
     */
    fun sendMessageReadEvent(message: PCMessage, flush: Boolean) {
        val event = createEventRecorder()
        event.putHeadAttribute(EventType.PC_MESSAGE_VIEWED.value, "eventType")
        event.putDetailAttribute("messageId", message.id)
        event.putDetailAttribute("conversationId", message.conversationId)
        event.putDetailAttribute("campaignId", message.campaignIdString)
        event.putDetailAttribute("extCampaignId", message.extCampaignIdString)
        event.putDetailAttribute("extMessageId", message.extMessageIdString)
        event.recordEvent()
        if (flush){
            event.flushEvents()
        }
    }

    /**
     * Records the message-received event for the given message.
     */

    fun messageDidReceived(message: PCMessage, flush : Boolean){

        // The source type and source id go into the event head before the event type.
        val eventRecorder = createEventRecorder()
        eventRecorder.putHeadAttribute(5, "sourceTypeId")
        eventRecorder.putHeadAttribute("", "sourceId")
        eventRecorder.putHeadAttribute(EventType.PC_MESSAGE_RECEIVED.value, "eventType")
        eventRecorder.putDetailAttribute("messageId", message.id)
        eventRecorder.putDetailAttribute("conversationId", message.conversationId)
        eventRecorder.putDetailAttribute("campaignId", message.campaignIdString)
        eventRecorder.putDetailAttribute("extCampaignId", message.extCampaignIdString)
        eventRecorder.putDetailAttribute("extMessageId", message.extMessageIdString)
        eventRecorder.putDetailAttribute("campaignType", kInAppAlertKey)
        eventRecorder.recordEvent()
        if (flush) {
            eventRecorder.flushEvents()
        }
    }

    /**
     * Animation set for in-app message.
     */

    fun setupAnimation(effect: String, context: Context){
        // setAnimation(String) loads "<effect>.json" from the app's assets; the layout must
        // contain animation_view, or the !! throws.
        findViewById<LottieAnimationView>(R.id.animation_view)!!.also {
            it.setAnimation("$effect.json")
            it.setBackgroundColor(getColor(R.color.transparent))
            it.visibility = View.VISIBLE
            it.addAnimatorUpdateListener(AnimationDispatcher(0))
            it.playAnimation()
        }
    }

    override fun didFailedToOpenAppLink(error: ApiError) {
        // Records a failed action with the base class's error and no part data.
        super.didFailedToOpenAppLink(error)
        trackMessageEvent(
            EventType.PC_MESSAGE_ACTION_FAILED,
            message,
            null,
            error
        )
    }
    /**
     * Builds a two-part message: a Status part with value "fail", which populateCustomData shows
     * as the warning icon, followed by a centred Text with the error.
     */
    fun customErrorMsgParts(errorMessage: String): String? {
        val msgParts =
            "[{\"value\":\"fail\",\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\",\"type\":\"Status\",\"style\":\"inline\"},{\"text\":${JSONObject.quote(errorMessage)},\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\",\"type\":\"Text\",\"alignment\":\"center\"}]"

        try {
            // JSONObject.quote escapes the message into a valid JSON string; the array is parsed
            // once to check it, and null is returned if that fails.
            JSONArray(msgParts)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
        return msgParts
    }

    fun spToPx(sp: Float, context: Context): Int {
        // Converts by the display's font scale, truncating: 112 sp at a scaled density of 3 gives
        // 336 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).toInt()
    }

    fun statusImageView(context: Context, onTop: Boolean, bottomMargin: Int, size: Int): ImageView {
        val view = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(size, size, 1f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        // On top it gets sideMargin (50 px) above; otherwise bottomMargin is used above and below.
        layoutParams.topMargin = if (onTop) sideMargin else bottomMargin
        layoutParams.bottomMargin = bottomMargin
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        return view
    }

    fun line(context: Context, onTop: Boolean, margin: Int): LinearLayout {
        val view = LinearLayout(context)
        // -1 is MATCH_PARENT, so the divider is a 1 px line across the card; onTop true drops its
        // top gap.
        val lineLayoutParams = LinearLayout.LayoutParams(-1, 1, 1f)
        lineLayoutParams.leftMargin = 1
        lineLayoutParams.rightMargin = 1
        lineLayoutParams.topMargin = if (onTop) 0 else margin
        lineLayoutParams.bottomMargin = 0
        view.layoutParams = lineLayoutParams
        view.setBackgroundColor(App.instance.resources.getColor(R.color.light_gray))
        return view
    }

    fun imageView(
        context: Context,
        onTop: Boolean,
        margin: Int,
        imgWidth: Int,
        imgHeight: Int
    ): ImageView {
        val view = ImageView(context)
        // Usable width is the screen width minus 112 sp. On a 1080 px screen at scaled density 3
        // that is 744 px.
        val horizontalPadding = 0+ spToPx(112f, context)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - horizontalPadding

        val newWidth = screenWidth.toFloat()
        // Height follows the part's aspect ratio and is clamped between 65 % and 100 % of the
        // usable width. With 744 px: 800 x 600 gives 558, 1000 x 300 gives 223 raised to 483, 400
        // x 800 gives 1488 cut to 744, and a zero width gives infinity, cut to 744.
        val newHeight = (newWidth * (imgHeight.toFloat() / imgWidth.toFloat())).toInt()
        val boundedHeight = Math.min(newHeight, (1.0 * screenWidth).toInt())
        val finalHeight = Math.max(boundedHeight, (0.65 * screenWidth).toInt())

        val layoutParams = LinearLayout.LayoutParams(-1, finalHeight, 1f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (onTop) 0 else margin
        layoutParams.bottomMargin = 0
        view.layoutParams = layoutParams
        // The view fills the width, and CENTER_CROP crops whatever the clamped height cuts off.
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return view
    }

    fun badgeImageView(context: Context, onTop: Boolean, single: Boolean): ImageView {
        val view = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(ViewUtils.dpToPx(100), ViewUtils.dpToPx(100), 1f)
        // A negative top margin of 50 dp plus 12 dp pulls the 100 dp badge up across the card's
        // top edge.
        layoutParams.topMargin = (-(ViewUtils.dpToPx(100) / 2 + ViewUtils.dpToPx(12)))
        layoutParams.bottomMargin = 0
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        // Clears the card's outline, and with it the elevation shadow drawn from that outline.
        messageCardView?.outlineProvider = null
        return view
    }

    fun bannerImageView(
        context: Context,
        onTop: Boolean,
        margin: Int,
        imgWidth: Int,
        imgHeight: Int
    ): ImageView {
        val view = ImageView(context)
        // Takes the exact pixel size worked out in the poll path.
        val layoutParams = LinearLayout.LayoutParams(imgWidth, imgHeight, 1f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (onTop) 0 else margin
        layoutParams.bottomMargin = 0
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return view
    }

    fun descTextView(context: Context, onTop: Boolean, topMargin: Int): MFRobotoTextView {
        val view = MFRobotoTextView(context, null, 0)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; callers pass isLastIdx as onTop, which sets
        // a 12 dp bottom margin on the last part.
        val layoutParams = LinearLayout.LayoutParams(-1, -2, 1f)
        layoutParams.leftMargin = sideMargin
        layoutParams.rightMargin = sideMargin
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = if (onTop) ViewUtils.dpToPx(12) else 0
        layoutParams.gravity = Gravity.START
        // Layout gravity is START, but the text itself is centred unless a part sets its own
        // alignment.
        view.textAlignment = View.TEXT_ALIGNMENT_CENTER
        view.layoutParams = layoutParams
        view.typeface = FontResult.getInstance().regular
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        view.setTextColor(Color.DKGRAY)
        return view
    }

    fun titleTextView(context: Context, onTop: Boolean, topMargin: Int): MFRobotoTextView {
        val view = MFRobotoTextView(context, null, 0)
        val layoutParams = LinearLayout.LayoutParams(-1, -2, 1f)
        layoutParams.leftMargin = sideMargin
        layoutParams.rightMargin = sideMargin
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = if (onTop) ViewUtils.dpToPx(12) else 0
        layoutParams.gravity = Gravity.START
        view.textAlignment = View.TEXT_ALIGNMENT_CENTER
        view.layoutParams = layoutParams
        // Same layout as descTextView, with larger bold text.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
        view.setTypeface(FontResult.getInstance().bold)
        view.setTextColor(Color.DKGRAY)
        return view
    }

    fun buttonView(
        context: Context,
        isLast: Boolean,
        topMargin: Int,
        customStyling: Boolean
    ): Button {
        val v = Button(context)
        val margin = defaultMargin
        // A styled button is full width with side insets of 20 % of the usable width (744 px gives
        // 148 px each); a plain one wraps its text with 20 px margins.
        val params =
            LinearLayout.LayoutParams(
                if (customStyling) LinearLayout.LayoutParams.MATCH_PARENT else LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.leftMargin = if (customStyling) ((Resources.getSystem().displayMetrics.widthPixels - spToPx(
            112f,
            this
        )) * 0.2f).toInt() else margin
        params.rightMargin = if (customStyling) ((Resources.getSystem().displayMetrics.widthPixels - spToPx(
            112f,
            this
        )) * 0.2f).toInt() else margin
        params.topMargin = topMargin
        // The last part gets an 18 dp bottom margin so the button does not sit on the card's edge.
        params.bottomMargin = if (isLast) ViewUtils.dpToPx(18) else 0
        v.layoutParams = params
        v.includeFontPadding = false
        // Default look is a transparent background with tint-coloured text; addButton overrides
        // both for styled buttons.
        v.setBackgroundColor(Color.TRANSPARENT)
        v.setTextColor(context.getResources().getColor(R.color.ios_tint))
        v.typeface = FontResult.getInstance().regular
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        v.transformationMethod = null
        v.gravity = Gravity.CENTER
        return v
    }

    companion object {
        /**
         * Keys for the intent extras that onCreate reads and for the campaign type put into
         * events.
         */
        const val kInAppAlertKey = "IN_APP_ALERT"
        const val IN_APP_MESSAGE_TYPE_PARCEL_KEY = "IN_APP_MESSAGE_TYPE_PARCEL_KEY"
        const val IN_APP_PARAMS_PARCEL_KEY = "IN_APP_PARAMS_PARCEL_KEY"
        const val IN_APP_ACTION_PARCEL_KEY = "IN_APP_ACTION_PARCEL_KEY"
        const val IN_APP_ACTION_MSG_PARTS = "IN_APP_ACTION_MSG_PARTS"

        /**
         * True only if every entry is an object with a "type" from the list; an empty array is
         * true, and an entry that is not an object or lacks a type throws JSONException, giving
         * false.
         */
        fun isSupportedMessageParts(jsonArray: JSONArray?): Boolean {
            try {
                for (i in 0 until jsonArray!!.length()) {
                    val type: String = jsonArray.getJSONObject(i).getString("type")
                    when (type) {
                        "Title", "Text", "Button", "Image", "General", "Status", "ActionButton", "Badge" -> {
                        }

                        else -> return false
                    }
                }
            } catch (e: JSONException) {
                return false
            }
            return true
        }

        /**
    Handle image action of a custom In-App Message part.
     **/
        fun onActionButtonClicked(
            activity: InAppMessageActivity, clickedItem: MessageItem
        ) {
            // The item is turned back into JSON with Gson, which leaves out null fields by
            // default, so a part with no action fails has("action") and goes to the image preview.
            activity.clickOnMessageAction(activity.message, JSONObject(Gson().toJson(clickedItem)))
        }

        /**
    Handle button action of the In-App Message; a plain button also closes the message.
     **/
        fun onButtonClicked(
            activity: InAppMessageActivity, response: JSONObject, clickedItem: MessageItem
        ) {
            // A "Button" part runs its action and then closes the message; an "ActionButton" keeps
            // it open.
            activity.clickOnMessageAction(activity.message, response)
            if (clickedItem.type == "Button") {
                activity.finish()
            }
        }

        /**
    Handle image action of the In-App Message.
     **/
        fun onMessageItemClicked(activity: InAppMessageActivity, response: JSONObject) {
            activity.clickOnMessageAction(activity.message, response)
        }

        /**
    Parses a hex colour given as RGB, RRGGBB or RRGGBBAA, with or without a leading '#'.
     **/
        fun parseHexColor(raw: String?): Int? {
            val s = raw?.trim()?.removePrefix("#") ?: return null
            if (s.isEmpty()) return null
            return try {
                when (s.length) {
                    // "abc" becomes "#aabbcc".
                    3 -> Color.parseColor("#" + s.map { "$it$it" }.joinToString(""))
                    8 -> {
                        val rgb = s.substring(0, 6)
                        val alpha = s.substring(6, 8)
                        // Color.parseColor wants the alpha first, so "FF000080" becomes
                        // "#80FF0000", a half-transparent red. Other lengths, such as six
                        // characters, are passed as they are, and any invalid value gives null.
                        Color.parseColor("#" + alpha + rgb)
                    }

                    else -> Color.parseColor("#" + s)
                }
            } catch (_: IllegalArgumentException) {
                null
            }
        }
    }
}
