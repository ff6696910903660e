/*
 * Shows an overlay for reading, adding, editing and deleting the notes of one asset, with optional
 * code notes that can be attached to a note. A data-binding adapter turns an AssetNoteDialogState
 * into either dismiss() or show(), first pushing code notes, notes and callbacks into the view's
 * LiveData fields. Two observers registered at construction redraw the notes list and the
 * code-note list from that LiveData, while the send button is rewired on every show(). A note is
 * stored as one string, the code text and the message joined by NOTE_DIVISION_SIGN, and is split
 * again for display. Every change goes to the caller's callbacks first and is then mirrored in the
 * local lists.
 */
package com.garderix.planner.customui.assetnotes

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garderix.core.common.entities.AssetMetadata
import com.garderix.planner.R
import com.garderix.planner.customui.other.AreYouSureDialog
import com.garderix.planner.databinding.DialogAssetNotesBinding
import com.garderix.planner.databinding.ListItemAssetNoteBinding
import com.garderix.planner.databinding.ListItemCodeNoteBinding
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AnimUtils
import com.garderix.planner.utils.formatMonthDayTime
import java.util.Date

/**
 * The layout is inflated into this view at construction, but the send button has no click listener
 * until show() has run, either directly or through the binding adapter.
 */
class AssetNotesDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Separator between code text and message in stored note text; getFullNoteText writes it
         * and getCodeAndMessageFromNote splits on its first occurrence.
         */
        private const val NOTE_DIVISION_SIGN = "####"

        @BindingAdapter("assetNoteDialogState")
        @JvmStatic
        fun AssetNotesDialog.bindAssetNoteDialogState(state: AssetNoteDialogState?) {
            when (state) {
                // A null state counts as hidden, so clearing the bound value closes the dialog.
                null, is AssetNoteDialogState.NotVisible -> dismiss()
                is AssetNoteDialogState.Visible -> {
                    // Without code notes the add-code button is hidden. An empty list is
                    // posted, so the send check does not require a code.
                    if (!state.codeNotes.isNullOrEmpty()) {
                        binding.addCodeNoteBtn.visibility = View.VISIBLE
                        // A code note with no color gets a fixed default color string, which
                        // addCodeNoteToMessage later passes to Color.parseColor.
                        codeNotesList.postValue(state.codeNotes.map {
                            CodeNoteListItem(
                                it.text,
                                it.color ?: "#80000000"
                            )
                        })
                    } else {
                        binding.addCodeNoteBtn.visibility = View.GONE
                        codeNotesList.postValue(emptyList())
                    }
                    // The callbacks are stored before show() so later taps use the newest ones;
                    // the lists arrive later through postValue, and the send observer re-evaluates
                    // the button when they do.
                    onDeleteNoteListener = state.onDeleteNote
                    notesList.postValue(state.notes)
                    showMessage = state.showMessage
                    show(state.assetName, state.onNewNote, state.onReplaceNote, state.onDismiss)
                }
            }
        }
    }

    /**
     * Tells onSendNoteTap whether the next send replaces an existing note, whose id is noteId;
     * empty is the non-editing default and is restored after each replace.
     */
    data class NoteEditingStatus(val isEditing: Boolean, val assetId: String, val noteId: String) {
        companion object {
            val empty = NoteEditingStatus(false, "", "")
        }
    }

    private var onDeleteNoteListener: ((String) -> Unit)? = null
    private var showMessage: ((String) -> Unit)? = null
    /**
     * Kept so the next show() can unregister the previous observer and text watcher; without that,
     * each show() would stack one more listener.
     */
    private var sendStateObserver: Observer<List<CodeNoteListItem>>? = null
    private var sendTextWatcher: TextWatcher? = null

    private val binding = DialogAssetNotesBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = AssetNotesAdapter(context, this::onEditNote, this::onDeleteNote)
    private val adapterCodeNotes = CodeNotesAdapter(this::onNewCodeNoteTap)
    private val notesList = MutableLiveData<List<AssetMetadata.Note>>(emptyList())
    private val noteEditingStatus = MutableLiveData(NoteEditingStatus.empty)
    private val codeNotesList = MutableLiveData<List<CodeNoteListItem>>(emptyList())

    init {
        binding.adapter = adapter
        binding.codeNotesAdapter = adapterCodeNotes
        observeNotesUpdating()
        observeCodeNotesUpdating()
    }

    fun show(
        assetName: String,
        onNewNoteAdded: (String) -> EntityAssetMetadata?,
        onReplaceNote: (String, String) -> Unit,
        onDismiss: () -> Unit
    ) {
        setupUI(assetName, onDismiss)
        setupSendButton(onNewNoteAdded, onReplaceNote)
    }

    /**
     * The block handed to fadeOut clears the rows and any selected code, so the next show() starts
     * without stale rows or a selected code.
     */
    fun dismiss() {
        AndroidUtils.hideKeyboard(this)
        AnimUtils.fadeOut(binding.danRlBack) {
            adapter.submitList(emptyList())
            hideCodeNote()
        }
    }

    private fun showNotesPage() {
        binding.addCodeMain.visibility = View.GONE
        binding.addNote.visibility = View.VISIBLE
    }

    private fun showAddCodePage() {
        binding.addCodeMain.visibility = View.VISIBLE
        binding.addNote.visibility = View.GONE
    }

    /**
     * Resets to the notes page with an empty input; the backdrop and the close button call the
     * caller's onDismiss rather than dismiss(), which leaves hiding to the caller's next state.
     */
    private fun setupUI(assetName: String, onDismiss: () -> Unit) {
        binding.apply {
            showNotesPage()
            title.text = assetName
            textInput.setText("")
            danRlBack.setOnClickListener { onDismiss() }
            closeBtn.setOnClickListener { onDismiss() }
            addCodeNoteBtn.setOnClickListener { onAddNoteCode() }
        }

        AnimUtils.fadeIn(binding.danRlBack)
    }


    private fun setupSendButton(
        onNewNoteAdded: (String) -> EntityAssetMetadata?,
        onReplaceNote: (String, String) -> Unit,
    ) {
        // Example: when code notes exist and none is selected, the button stays inactive even with
        // text; a tap then shows the message. With no code notes, only non-blank text activates
        // it, and a selected code activates it even with empty text.
        fun updateSendButtonState() {
            val hasCodeNotes = !codeNotesList.value.isNullOrEmpty()
            val hasSelectedCodeNote = codeNotesList.value?.any { it.isSelected } ?: false
            val isTextInputEmpty =
                binding.textInput.text?.trim()?.isNotEmpty() != true

            val isInactive =
                if (hasSelectedCodeNote) false else isTextInputEmpty || hasCodeNotes
            binding.tvSend.alpha = if (isInactive) 0.5f else 1f

            // The listener is replaced on each update and captures that moment's isInactive and
            // hasCodeNotes; an inactive tap with no code notes does nothing.
            binding.tvSend.setOnClickListener {
                when {
                    !isInactive -> {
                        it.alpha = 0.5f
                        onSendNoteTap(onNewNoteAdded, onReplaceNote)
                    }

                    hasCodeNotes -> {
                        showMessage?.invoke("Set field note to save")
                    }
                }
            }
        }

        sendStateObserver?.let { codeNotesList.removeObserver(it) }
        sendTextWatcher?.let { binding.textInput.removeTextChangedListener(it) }
        // observeForever delivers the current value at once, so the button state is computed as
        // soon as show() runs.
        val observer = Observer<List<CodeNoteListItem>> { updateSendButtonState() }
        sendStateObserver = observer
        codeNotesList.observeForever(observer)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSendButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        sendTextWatcher = watcher
        binding.textInput.addTextChangedListener(watcher)
    }

    private fun onSendNoteTap(
        onNewNoteAdded: (String) -> EntityAssetMetadata?,
        onReplaceNote: (String, String) -> Unit,
    ) {
        // The text is read before the input is cleared and before hideCodeNote drops the
        // selection, because getFullNoteText needs both the typed message and the selected code.
        val text = getFullNoteText()
        binding.textInput.setText("")

        hideCodeNote()

        val currentEditingState = noteEditingStatus.value ?: NoteEditingStatus.empty
        if (currentEditingState.isEditing) {
            handleNoteUpdating(currentEditingState.noteId, text, onReplaceNote)
        } else if (text.isNotEmpty()) {
            handleNoteAdding(text, onNewNoteAdded)
        }
    }

    internal fun onEditNote(note: AssetNoteListItem) {
        // postValue applies the editing status asynchronously; setText then fires the text
        // watcher, which re-evaluates the send button.
        noteEditingStatus.postValue(NoteEditingStatus(true, note.assetId, note.id))
        binding.textInput.setText(note.message)
    }

    internal fun onNewCodeNoteTap(code: CodeNoteListItem?) {
        onUpdateCodeNote(code)
        showNotesPage()
    }

    private fun onUpdateCodeNote(code: CodeNoteListItem?) {
        // Marks the matching code as selected and every other code as unselected; a null code
        // clears all selections. With no list held, nothing changes.
        val updateCodesList = codeNotesList.value?.map {
            it.copy(isSelected = code?.code == it.code)
        } ?: return
        code?.let {
            addCodeNoteToMessage(it)
        }
        codeNotesList.postValue(updateCodesList)
        showNotesPage()
    }

    private fun addCodeNoteToMessage(code: CodeNoteListItem) {
        binding.noteCodeBackground.visibility = View.VISIBLE
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        val color = Color.parseColor(code.colorBackground)
        binding.noteCodeBackground.backgroundTintList = ColorStateList.valueOf(color)
        binding.noteCodeText.text = code.code
    }

    private fun hideCodeNote() {
        // Acts only when a code is selected, so with nothing selected no new list is posted.
        if (getCurrentSelectedCodeNote() != null) {
            binding.noteCodeBackground.visibility = View.GONE
            onUpdateCodeNote(null)
        }
    }

    internal fun onDeleteNote(note: AssetNoteListItem) {
        binding.deleteNoteConfirmation.show(
            titleResId = R.string.delete_note_title,
            textResId = R.string.delete_note_message,
            proceedResId = R.string.delete,
            cancelResId = R.string.cancel,
            onProceed = { onConfirmDeleteNote(note) },
            onClose = { binding.deleteNoteConfirmation.dismiss() }
        )
        // Raises the confirmation above the other children of this layout.
        binding.deleteNoteConfirmation.z = 100f
    }

    private fun onConfirmDeleteNote(note: AssetNoteListItem) {
        // The caller is told first, then the row is filtered out locally by id, so it disappears
        // without waiting for a new state.
        onDeleteNoteListener?.invoke(note.id)
        val updatedList = notesList.value?.filter { it.id != note.id } ?: return
        notesList.postValue(updatedList)
        binding.deleteNoteConfirmation.dismiss()
    }

    private fun onAddNoteCode() {
        setupAddCodeNoteUI()
    }

    private fun setupAddCodeNoteUI() {
        showAddCodePage()

        // Returns to the notes page without changing the current selection.
        binding.addCodeTitleBar.setOnClickListener {
            showNotesPage()
        }
    }

    private fun observeNotesUpdating() =
        notesList.observeForever { updateNotesUI(checkNotNull(it)) }

    private fun observeCodeNotesUpdating() =
        codeNotesList.observeForever { updateCodeNotesUI(checkNotNull(it)) }

    private fun updateNotesUI(notes: List<AssetMetadata.Note>) {
        adapter.submitList(
            notes.map {
                // Splits the stored text so the row shows the message and its code separately.
                val (noteCode, message) = getCodeAndMessageFromNote(it.text)
                AssetNoteListItem(
                    it.id,
                    it.assetId,
                    it.timeAdded.formatTimeAssetNote(),
                    it.userName,
                    message,
                    noteCode
                )
            }
        )
        // Scrolls to the newest note, and to the last one if several share that time. Example:
        // times [5, 9, 9] give index 2. An empty list gives a null maxDate and index -1, so no
        // scroll happens.
        val maxDate = notes.maxOfOrNull { it.timeAdded }
        val newMessageIndex = notes.indexOfLast { it.timeAdded == maxDate }
        if (newMessageIndex != -1) {
            // Posted with a 1 ms delay so the scroll is queued after the list submission instead
            // of running in the same pass.
            postDelayed({
                binding.rv.scrollToPosition(newMessageIndex)
            }, 1)
        }
        binding.noNotesText.visibility = if (notes.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateCodeNotesUI(notes: List<CodeNoteListItem>) {
        adapterCodeNotes.submitList(
            notes.map {
                // Each item is rebuilt as a new instance with the same four values, so the adapter
                // holds objects separate from those in codeNotesList.
                CodeNoteListItem(it.code, it.colorBackground, it.colorText, it.isSelected)
            }
        )
    }

    private fun handleNoteUpdating(
        noteId: String,
        newText: String,
        onReplaceNote: (String, String) -> Unit,
    ) {
        // The caller persists the change first; the local copy then gets the new text so the row
        // updates immediately.
        onReplaceNote(noteId, newText)
        val list = notesList.value ?: emptyList()
        notesList.postValue(list.map {
            if (it.id == noteId) it.copy(text = newText) else it
        })
        noteEditingStatus.postValue(NoteEditingStatus.empty)
    }

    private fun handleNoteAdding(
        newText: String,
        onNewNoteAdded: (String) -> EntityAssetMetadata?,
    ) {
        // A null result from the caller means nothing was stored, so the local list is left
        // unchanged.
        val newNote = onNewNoteAdded(newText) ?: return
        val list = notesList.value ?: emptyList()
        val newList = list + AssetMetadata.Note(
            newNote.id,
            newNote.assetId,
            newNote.userName ?: "",
            Date(newNote.creationTime),
            newText,
            false
        )
        notesList.postValue(newList)
    }

    private fun getCurrentSelectedCodeNote() = codeNotesList.value?.find { it.isSelected }

    /**
     * Example: code "A1" with message "leak" gives "A1####leak"; with no selected code the result
     * is "####leak".
     */
    private fun getFullNoteText(): String {
        val message = binding.textInput.text ?: ""
        val currentCodeNote = getCurrentSelectedCodeNote()
        return "${currentCodeNote?.code ?: ""}$NOTE_DIVISION_SIGN$message"
    }

    /**
     * @return Pair of Code and String Message
     */
    private fun getCodeAndMessageFromNote(noteText: String): Pair<CodeNoteListItem?, String> {
        // Example: "A1####leak" gives ("A1" looked up, "leak"). Text with no separator is shown
        // whole with no code.
        if (noteText.contains(NOTE_DIVISION_SIGN)) {
            val codeText = noteText.substringBefore(NOTE_DIVISION_SIGN)
            val message = noteText.substringAfter(NOTE_DIVISION_SIGN)
            val code = getCodeByText(codeText)
            return Pair(code, message)
        }
        return Pair(null, noteText)
    }

    /**
     * Empty code text gives null. When no code notes are loaded, a new item with the default color
     * is built. Otherwise the matching known code is returned, or null if none matches.
     */
    private fun getCodeByText(codeText: String): CodeNoteListItem? {
        if (codeText.isEmpty()) {
            return null
        }

        val codeNotes = codeNotesList.value
        if (codeNotes.isNullOrEmpty()) {
            return CodeNoteListItem(codeText, "#80000000")
        }

        return codeNotes.find { it.code == codeText }
    }

    private fun Date.formatTimeAssetNote(): String {
        val currentTime = Date()
        // Example: a note 45 seconds old gives 0, shown as "few min ago"; at 12 minutes it shows
        // "12 min ago"; from 30 minutes on it shows formatMonthDayTime. A future time also falls
        // under "few min ago".
        val diff = (currentTime.time - this.time) / 1000 / 60
        return when {
            diff < 1 -> "few min ago"
            diff < 30 -> "$diff min ago"
            else -> this.formatMonthDayTime()
        }
    }

    /**
     * Custom Adapter
     */
    class AssetNotesAdapter(
        private val context: Context,
        private val onEditNoteTap: (AssetNoteListItem) -> Unit,
        private val onDeleteNoteTap: (AssetNoteListItem) -> Unit,
        onBottomReachedListener: (() -> Unit)? = null
    ) : RootRVAdapter<AssetNoteListItem>(onBottomReachedListener) {
        /**
         * There is a single row type; the layout id doubles as the view type and is passed to
         * DataBindingUtil.inflate.
         */
        override tailrec fun getItemViewType(position: Int): Int = R.layout.list_item_asset_note

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RootRVViewHolder<AssetNoteListItem> {
            val binding: ListItemAssetNoteBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
            return ListItemAssetNoteViewHolder(checkNotNull(binding))
        }

        override fun onBindViewHolder(holder: RootRVViewHolder<AssetNoteListItem>, position: Int) {
            super.onBindViewHolder(holder, position)
            // Only the menu area of the row opens the popup; the rest of the row has no click
            // handling here.
            holder.itemView.findViewById<LinearLayout>(R.id.note_item_menu)!!.setOnClickListener {
                showMenu(checkNotNull(it), holder)
            }
        }

        private fun showMenu(v: View, holder: RootRVViewHolder<AssetNoteListItem>) {
            // The position is read when the menu opens and is used when an item is chosen.
            val position = holder.bindingAdapterPosition
            val popup = PopupMenu(context, v)
            popup.setOnMenuItemClickListener { item ->
                onMenuItemClick(checkNotNull(item), position)
            }
            popup.gravity = Gravity.END
            // setForceShowIcon exists only from API 29 (Q), so older devices show the menu without
            // forcing icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                popup.setForceShowIcon(true)
            popup.inflate(R.menu.asset_note_actions)
            popup.show()
        }

        /**
         * Only the delete action is handled and consumes the click; any other item returns false.
         */
        private fun onMenuItemClick(item: MenuItem, position: Int) = when (item.itemId) {
            R.id.deleteNote -> {
                getItem(position)?.let { onDeleteNoteTap(it) }
                true
            }

            else -> false
        }

        /**
         * View Holder
         */
        private class ListItemAssetNoteViewHolder(
            private val binding: ListItemAssetNoteBinding
        ) : RootRVViewHolder<AssetNoteListItem>(binding) {
            override fun bindItem(item: AssetNoteListItem) = binding.setItem(item)
        }
    }

    class CodeNotesAdapter(
        private val onSelectCodeNoteTap: (CodeNoteListItem) -> Unit,
        onBottomReachedListener: (() -> Unit)? = null
    ) : RootRVAdapter<CodeNoteListItem>(onBottomReachedListener) {
        override tailrec fun getItemViewType(position: Int): Int = R.layout.list_item_code_note

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RootRVViewHolder<CodeNoteListItem> {
            val binding: ListItemCodeNoteBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
            return ListItemCodeNoteViewHolder(checkNotNull(binding))
        }

        override fun onBindViewHolder(holder: RootRVViewHolder<CodeNoteListItem>, position: Int) {
            super.onBindViewHolder(holder, position)
            // A tap anywhere on the row selects the code, using the position captured when the row
            // was bound.
            holder.itemView.setOnClickListener {
                onSelectCodeNoteTap(getItem(position))
            }
        }

        private class ListItemCodeNoteViewHolder(
            private val binding: ListItemCodeNoteBinding
        ) : RootRVViewHolder<CodeNoteListItem>(binding) {
            override fun bindItem(item: CodeNoteListItem) = binding.setItem(item)
        }
    }
}
