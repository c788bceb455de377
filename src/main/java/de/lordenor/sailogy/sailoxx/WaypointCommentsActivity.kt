/*
 * Shows one waypoint with its comments and lets the user post new ones. onCreate looks up the
 * waypoint from the default Realm by the uuid passed in the intent and takes its first route. It
 * then binds the title, description, image and a live Realm-backed list of the waypoint's items.
 * The Realm opened in onCreate stays open for the activity's whole life, because the adapter and
 * the change listener read managed objects from it; onDestroy closes it. fetchComments and
 * postComment both show the loading bar and hand the network result to callback objects that
 * receive this activity.
 */
package de.lordenor.sailogy.sailoxx

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.cruise.CommentPostCallback
import app.cruise.CommentTextWatcher
import app.cruise.CommentsChangeListener
import app.cruise.CommentsLoadCallback
import app.cruise.CommentsScrollListener
import app.cruise.SendCommentClickListener
import de.lordenor.sailogy.data.api.ApiClient
import app.cruise.model.Comment
import app.cruise.model.Route
import app.cruise.model.Waypoint
import app.log.BottomSpacingDecoration
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import de.lordenor.sailogy.R
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

class WaypointCommentsActivity : AppCompatActivity() {

    /**
     * One shared formatter from DateFormat.getInstance(), which uses short date and time styles
     * for the default locale, so every bound row formats dates the same way without building a
     * formatter per bind.
     */
    companion object SampleDateTime {
        private val dateFormat: java.text.DateFormat = DateFormat.getInstance()
        val format: java.text.DateFormat
            get() = dateFormat
    }

    /**
     * Passing true as the second argument turns on the adapter's automatic updates, so changes to
     * the managed collection refresh the list without manual notify calls.
     */
    private inner class CommentAdapter(val context: Context, data: OrderedRealmCollection<Comment>) :
        RealmRecyclerViewAdapter<Comment, CommentAdapter.CommentViewHolder>(data, true) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
            return CommentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_waypoint_comment, parent, false)
            )
        }

        override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
            // getItem may return null, and then the holder is left showing whatever it was last
            // bound to.
            getItem(position)?.let {
                holder.authorView.text = it.getAuthor()
                holder.commentView.text = it.getMessage()
                holder.dateView.text = SampleDateTime.format.format(it.getCreatedDate())
                // Both casts assume the item layout puts the comment LinearLayout inside a
                // FrameLayout and gives it a GradientDrawable background; any other layout throws
                // ClassCastException here.
                val layoutParams = holder.layout.layoutParams as FrameLayout.LayoutParams
                val background = holder.layout.background as GradientDrawable
                // Own comments are aligned to the end, others to the start
                if (it.user == userId) {
                    // Each branch sets both gravity and colour because a recycled holder keeps the
                    // previous row's values.
                    layoutParams.gravity = Gravity.END
                    background.setColor(ContextCompat.getColor(context, R.color.colorCommentsSelf))
                } else {
                    layoutParams.gravity = Gravity.START
                    background.setColor(ContextCompat.getColor(context, R.color.colorCommentsOther))
                }
            }
        }

        inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Views are looked up once per holder, so binding only assigns text and styling.
             */
            val layout: LinearLayout = view.findViewById(ResourceIds.layout_comment)
            val authorView: TextView = view.findViewById(ResourceIds.textView_author)
            val commentView: TextView = view.findViewById(ResourceIds.textView_comment)
            val dateView: TextView = view.findViewById(ResourceIds.textView_date_time)
        }
    }

    /**
     * Delegates.notNull throws if realm is read before onCreate assigns it.
     */
    var realm: Realm by Delegates.notNull()
    /**
     * Stays null when the login preferences hold no "ml_userId"; the adapter compares each
     * comment's user against it.
     */
    private var userId: String? = null
    /**
     * Left uninitialised when onCreate finishes early; onDestroy reads only realm, which is
     * assigned before either lookup.
     */
    lateinit var cruise: Route
    lateinit var waypoint: Waypoint
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waypoint_comments)
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.sailoxx_waypoint_comments_title)
        val uuid = intent.getStringExtra("waypoint_uuid")
        realm = Realm.getDefaultInstance()
        // When no waypoint has this uuid, the activity finishes and returns before any view is
        // bound; the Realm is already open and is closed in onDestroy.
        waypoint = realm.where(Waypoint::class.java).equalTo("uuid", uuid).findFirst() ?: run {
            finish()
            return
        }
        // The first linked route supplies the vessel name that postComment sends as author, and a
        // waypoint with no routes also ends the activity.
        cruise = waypoint.routes.firstOrNull() ?: run {
            finish()
            return
        }

        userId = getSharedPreferences(getString(R.string.preference_login_data), MODE_PRIVATE).getString("ml_userId", null)
        findViewById<TextView>(ResourceIds.textView_waypoint_title).text = waypoint.title
        findViewById<TextView>(ResourceIds.textView_waypoint_description).text = waypoint.description

        val imageView: ImageView = findViewById(ResourceIds.imageView_waypoint)
        // Glide loads the image asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(waypoint.getImageUrl()).into(imageView)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ResourceIds.recyclerView_comments).layoutManager = layoutManager
        findViewById<RecyclerView>(ResourceIds.recyclerView_comments).addItemDecoration(BottomSpacingDecoration())
        findViewById<RecyclerView>(ResourceIds.recyclerView_comments).adapter = CommentAdapter(this, waypoint.items)
        // This listener receives this activity and the waypoint, and it runs whenever the list's
        // layout bounds change.
        findViewById<RecyclerView>(ResourceIds.recyclerView_comments).addOnLayoutChangeListener(CommentsScrollListener(this, waypoint))

        findViewById<ImageButton>(ResourceIds.imageButton_send_comment).isEnabled = false
        findViewById<EditText>(ResourceIds.editText_comment).addTextChangedListener(CommentTextWatcher(this))
        findViewById<ImageButton>(ResourceIds.imageButton_send_comment).setOnClickListener(SendCommentClickListener(this))

        // Aims at the last stored comment: with 5 comments position 4; with none it stays put.
        if (waypoint.items.size > 0) findViewById<RecyclerView>(ResourceIds.recyclerView_comments)
            .smoothScrollToPosition(waypoint.items.size - 1)

        // Registered before fetchComments starts the request, so changes made to the items
        // collection after this point reach CommentsChangeListener.
        waypoint.items.addChangeListener(CommentsChangeListener(this))
        fetchComments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this close, the waypoint, the route and the items read through this Realm can no
        // longer be used.
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back, and returning true marks every menu selection as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    fun fetchComments() {
        // Nothing in this method hides the bar again.
        findViewById<ProgressBar>(ResourceIds.progressBar_loading).visibility = View.VISIBLE

        // enqueue returns at once, and the response is handed to CommentsLoadCallback.
        ApiClient.getService().getComments(waypoint.uuid).enqueue(CommentsLoadCallback(this))
    }

    fun postComment() {
        findViewById<ProgressBar>(ResourceIds.progressBar_loading).visibility = View.VISIBLE

        // The body carries the route's vessel as author, the raw input text as message and the
        // current device time.
        val params = JsonObject()
        params.addProperty("author", cruise.vessel)
        params.addProperty("message", findViewById<EditText>(ResourceIds.editText_comment).text.toString())
        // Locale.US keeps the digits ASCII on any device locale. For example, 14:05:09 is written
        // as "14:05:09" after the date. No zone is included, so the value is device-local time.
        params.addProperty("createdDateLocale", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))

        // The input field is not cleared here, and the result goes to CommentPostCallback.
        ApiClient.getService().insertComment(waypoint.uuid, params).enqueue(CommentPostCallback(this))
    }
}
