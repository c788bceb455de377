/*
 * Builds a booking form from the intent: the kitty id, then either a transaction type for a new
 * booking or the id of a booking to edit. onCreate loads the kitty and the Currencies row from one
 * Realm, fills the fields and wires the views. onCameraClick and onActivityResult manage the
 * receipt photo file, and onSaveClick converts the amount and writes the booking in one
 * transaction. photoPath and capturePath survive recreation through the instance state.
 */
package de.lordenor.sailogy.kitty

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.kitty.model.Booking2
import app.kitty.model.BookingCategory
import app.kitty.model.CurrencyRates as Currencies
import app.kitty.model.Member as Kitty
import app.kitty.model.TransactionType
import de.lordenor.sailogy.R
import io.realm.Realm
import java.io.File
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Calendar
import kotlin.math.abs
import kotlin.properties.Delegates
import unnamed.BookingClickListener

/**
 * The form for one kitty booking: a new expense, a new deposit, or a stored booking to edit. The
 * amount is entered in any stored currency (fraction) and kept converted into the kitty's
 * currency (amount); an expense is stored negative under one of the kitty's categories, a deposit
 * positive under the member who paid it in.
 */
class BookingActivity : AppCompatActivity() {

    companion object {
        fun newExpenseIntent(context: Context, kittyId: Int): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra("kitty_id", kittyId)
                    .putExtra("type", TransactionType.Withdraw.toString())
        }

        fun newDepositIntent(context: Context, kittyId: Int): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra("kitty_id", kittyId)
                    .putExtra("type", TransactionType.Deposit.toString())
        }

        /**
         * There is no type extra here: onCreate takes the type from the stored booking, which it
         * finds by this id among the kitty's bookings.
         */
        fun createEditIntent(context: Context, kittyId: Int, booking: Booking2): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra("kitty_id", kittyId)
                    .putExtra("booking_id", booking.id)
        }
    }

    /**
     * Set in onCreate and closed in onDestroy; kitty, currencies and booking are read through it,
     * so they are valid only while it is open.
     */
    private var realm: Realm by Delegates.notNull()
    private var kitty: Kitty by Delegates.notNull()
    private var currencies: Currencies by Delegates.notNull()
    /** The stored booking being edited; null for a new one. */
    private var booking: Booking2? = null
    private var type = TransactionType.Deposit
    private val date = Calendar.getInstance()
    private val numberFormat = NumberFormat.getNumberInstance()
    /** The receipt photo's file. */
    var photoPath: String? = null
        private set
    /** The file the camera writes to, until it reports back. */
    private var capturePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kitty_booking)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        realm = Realm.getDefaultInstance()
        // If the kitty or the Currencies row is missing, onCreate stops here and no views are
        // filled or wired.
        kitty = realm.where(Kitty::class.java).equalTo("id", intent.getIntExtra("kitty_id", 0)).findFirst() ?: return
        currencies = realm.where(Currencies::class.java).findFirst() ?: return
        val edited = intent.getStringExtra("booking_id")?.let { id -> kitty.bookings.firstOrNull { it.id == id } }
        booking = edited
        // An edited booking keeps its own type, so an edited deposit cannot become an expense.
        type = edited?.transactionType ?: TransactionType.valueOf(intent.getStringExtra("type")!!)
        setTitle(if (type == TransactionType.Deposit) R.string.deposit else R.string.withdraw)

        val currencySpinner = findViewById<Spinner>(R.id.spinner_currency)
        currencySpinner.adapter = listAdapter(currencies.currencies.map { it.code })
        // The spinner lists the codes in the order of currencies.currencies, so a position in one
        // is the same currency in the other; onSaveClick relies on this.
        currencySpinner.setSelection(currencies.currencies.indexOf(edited?.currency ?: kitty.currency))
        // An expense is paid from the kitty for one of its categories, a deposit by one member
        val categorySpinner = findViewById<Spinner>(R.id.spinner_category)
        val memberSpinner = findViewById<Spinner>(R.id.spinner_member)
        categorySpinner.adapter = listAdapter(kitty.tags)
        memberSpinner.adapter = listAdapter(kitty.aliases)
        val expense = type == TransactionType.Withdraw
        for (view in listOf(categorySpinner, findViewById<View>(R.id.textView_category))) {
            view.visibility = if (expense) View.VISIBLE else View.GONE
        }
        for (view in listOf(memberSpinner, findViewById<View>(R.id.textView_member))) {
            view.visibility = if (expense) View.GONE else View.VISIBLE
        }

        if (edited != null) {
            // The field shows the magnitude in the entered currency. An expense stored with
            // fraction -12.5 shows 12.5, and onSaveClick restores the sign from the type.
            findViewById<EditText>(R.id.editText_amount).setText(numberFormat.format(abs(edited.fraction)))
            findViewById<EditText>(R.id.editText_description).setText(edited.description)
            // indexOf gives -1 for a label or member that is null or no longer in the kitty's
            // lists, and coerceAtLeast then selects the first entry instead.
            categorySpinner.setSelection(kitty.tags.indexOf(edited.label).coerceAtLeast(0))
            memberSpinner.setSelection(kitty.aliases.indexOf(edited.member).coerceAtLeast(0))
            date.time = edited.date
            photoPath = edited.partner
        }
        // This is applied after the booking's values, so a photo taken before a rotation wins over
        // the stored one.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path")
            capturePath = savedInstanceState.getString("capture_path")
        }
        showDate()
        findViewById<TextView>(R.id.textView_date).setOnClickListener {
            // DatePickerDialog's month is zero-based like Calendar's, so it passes straight
            // through; set leaves the time of day already in date unchanged.
            DatePickerDialog(this, { _, year, month, day ->
                date.set(year, month, day)
                showDate()
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
        }
        showPhoto()
        findViewById<ImageView>(R.id.imageView_photo).setOnClickListener(BookingClickListener(0, this))
        findViewById<View>(R.id.button_save).setOnClickListener(BookingClickListener(1, this))
    }

    private fun listAdapter(items: List<String>) =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, items).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }

    private fun showDate() {
        findViewById<TextView>(R.id.textView_date).text = DateFormat.getDateInstance().format(date.time)
    }

    private fun showPhoto() {
        photoPath?.let { BitmapFactory.decodeFile(it) }?.let {
            findViewById<ImageView>(R.id.imageView_photo).setImageBitmap(it)
        }
    }

    /**
     * Takes the receipt photo with the camera app, into a file of the app's own; nothing happens
     * without a camera app.
     */
    fun onCameraClick() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // The file lives in filesDir and is shared with the camera app through a FileProvider
            // URI, whose authority has to match the provider declared for the app.
            val photoFile = File.createTempFile("receipt", ".jpg", filesDir)
            // The path is kept until onActivityResult, and also in the instance state, because the
            // activity may be recreated while the camera is in front.
            capturePath = photoFile.absolutePath
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "de.lordenor.sailogy", photoFile))
            startActivityForResult(takePictureIntent, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful capture replaces the photo. A cancelled one has its temp file
                // deleted, so unused files do not pile up in filesDir.
                photoPath = capturePath
                showPhoto()
            } else {
                capturePath?.let { File(it).delete() }
            }
            capturePath = null
        }
    }

    /**
     * Stores the booking; an empty or unreadable amount is refused on its field.
     */
    fun onSaveClick() {
        val amountField = findViewById<EditText>(R.id.editText_amount)
        // NumberFormat parses by the device locale and reads only the leading number, so "12,50"
        // is 12.5 in a German locale. An empty or non-numeric field throws ParseException.
        val value = try {
            numberFormat.parse(amountField.text.trim().toString())!!.toDouble()
        } catch (e: ParseException) {
            amountField.error = getString(R.string.kitty_amount_error)
            return
        }
        val currency = currencies.currencies[findViewById<Spinner>(R.id.spinner_currency).selectedItemPosition]!!
        // The sign comes from the type alone: entering -5 or 5 stores -5 for an expense and 5 for
        // a deposit.
        val fraction = if (type == TransactionType.Withdraw) -abs(value) else abs(value)
        val edited = booking
        realm.executeTransaction {
            // A new booking is created here and enters the Realm only when it is added to
            // kitty.bookings below; an edited one is already managed and is changed in place.
            val target = edited ?: Booking2().apply {
                transactionType = type
                category = if (type == TransactionType.Withdraw) BookingCategory.CashFromKitty else BookingCategory.Deposit
            }
            target.fraction = fraction
            // The rates are units per euro
            target.amount = fraction * kitty.currency.rate / currency.rate
            target.currency = currency
            // Only the field that belongs to the booking's type is written; on an edited booking
            // the other field keeps what it had.
            if (type == TransactionType.Withdraw) {
                target.label = findViewById<Spinner>(R.id.spinner_category).selectedItem as String?
            } else {
                target.member = findViewById<Spinner>(R.id.spinner_member).selectedItem as String?
            }
            target.description = findViewById<EditText>(R.id.editText_description).text.trim().toString()
            target.date = date.time
            target.partner = photoPath
            if (edited == null) {
                kitty.bookings.add(target)
            }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photo_path", photoPath)
        outState.putString("capture_path", capturePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
