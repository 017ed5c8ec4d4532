// Branches and members of src/main/java/app/account/MultiCallbackAdapter.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 101-104
    MenuCallback,
    Saver,
    NavigationCallback,
    s_2,

// first-commit lines 108-111
    LifecycleCallback,
    ContentEventListener,
    ResultHandler,
    CompletionListener,

// first-commit lines 115-417
    /**
     * target starts as null, so any method that casts it to a non-null type throws until it is
     * set.
     */
    constructor() : this(null, 4)

    /**
     * api is not kept. values becomes target, which accept later reads as the string array.
     */
    constructor(api: RemoteApi, values: Array<String>) : this(values, 18)

    /**
     * The receiver reads a parcel by position, so the callback, the string array and the options
     * must stay in this order. 7 is the transaction code sent with them.
     */
    override fun accept(
        p0: Any?,
        p1: Any?,
    ) {
        val g =
            p0 as ConnectionHolder
        val h =
            p1 as ResultTask
        val rVar =
            ApiCallback(2, h)
        val context: Context = g.context
        val hVar =
            com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val a = g.getService() as RemoteServiceProxy
        val gVar =
            com.google.android.gms.common.api.g_2(hVar)
        val values = target as Array<String>
        val parcel = a.createParcel()
        com.google.android.gms.internal.cast.d0_2.d(parcel, rVar)
        parcel.writeStringArray(
            values,
        )
        com.google.android.gms.internal.cast.d0_2.c(parcel, gVar)
        a.sendTransaction(parcel, 7)
    }

    // Reads a string value; numbers are returned in their textual form.
    fun readString(): String? {
        checkNonNullValue(false)
        val r: StreamJsonReader = target as StreamJsonReader

        val buffer =
            r.buffer

        if (r.peek() == JsonTokenType.NULL) {
            r.nextNull()
            return null
        }

        var p: Int =
            r.peeked
        if (p == 0) {
            p =
                r.doPeek()
        }
        var result: String? = null
        if (p == 10) {
            // An unquoted literal ends at the first terminal character. If there is none, the rest
            // of the buffer is the value.
            val quote: Long =
                r.source.indexOfElement(StreamJsonReader.UNQUOTED_TERMINALS)
            if (quote != -1L) {
                result =
                    buffer.readUtf8(quote)
            } else {
                result =
                    buffer.readUtf8()
            }
        } else if (p == 9) {
            result =
                r.readQuoted(StreamJsonReader.DOUBLE_QUOTE_TERMINALS)
        } else if (p == 8) {
            result =
                r.readQuoted(
                    StreamJsonReader.SINGLE_QUOTE_TERMINALS,
                )
        } else if (p != 11) {
            if (p == 15) {
                // The number was already parsed into peekedLong, so its text is rebuilt from that
                // value.
                result =
                    r.peekedLong.toString()
            } else {
                if (p != 16) {
                    throw y_2(
                        "Expected a string but was " + r.peek() + " at path " + r.getPath(),
                    )
                }
                // Only peekedNumberLength characters are taken, leaving whatever follows the
                // number in the buffer.
                result =
                    buffer.readUtf8(
                        r.peekedNumberLength.toLong(),
                    )
            }
        }
        // Clearing peeked makes the next read call doPeek again. Bumping the innermost path index
        // moves getPath() past this value.
        r.peeked = 0
        val updateIndices: Int =
            r.stackSize - 1
        r.pathIndices[updateIndices]++

        return result
    }

    fun readName(): String {
        val r: StreamJsonReader = target as StreamJsonReader
        var p: Int = r.peeked
        if (p == 0) {
            p = r.doPeek()
        }
        val name: String
        if (p == 14) {
            val buffer = r.buffer
            val index: Long = r.source.indexOfElement(StreamJsonReader.UNQUOTED_TERMINALS)
            if (index != -1L) {
                name = buffer.readUtf8(index)
            } else {
                name = buffer.readUtf8()
            }
        } else if (p == 13) {
            name = r.readQuoted(StreamJsonReader.DOUBLE_QUOTE_TERMINALS)
        } else {
            if (p != 12) {
                throw y_2("Expected a name but was " + r.peek() + " at path " + r.getPath())
            }
            name = r.readQuoted(StreamJsonReader.SINGLE_QUOTE_TERMINALS)
        }
        r.peeked = 0
        // A name is recorded at the current depth but does not advance the path index. Only values
        // do that.
        r.pathNames[r.stackSize - 1] = name
        return name
    }

    /**
     * When positioned at BEGIN_OBJECT this hands off to readMapValue, which consumes the braces
     * and calls back here for the members. Otherwise the object must already be open. The
     * END_OBJECT is left for readMapValue. A JSON null member is kept as a key with a null value.
     * A repeated name keeps its first position but takes the later value.
     */
    fun readMap(): Map<String, Any?>? {
        val r: StreamJsonReader = target as StreamJsonReader
        if (r.peek() == JsonTokenType.BEGIN_OBJECT) {
            return readMapValue(this)
        }
        val map = LinkedHashMap<String, Any?>()
        while (r.hasNext()) {
            val name = readName()
            if (r.peek() == JsonTokenType.NULL) {
                r.nextNull()
                map[name] = null
                continue
            }
            if (r.peek() == JsonTokenType.BEGIN_OBJECT) {
                map[name] = readMapValue(this)
                continue
            }
            if (r.peek() == JsonTokenType.BEGIN_ARRAY) {
                map[name] = readArrayValue(this)
                continue
            }
            map[name] = readValue()
        }
        return map
    }

    /**
     * The array is read as required, so a JSON null here throws.
     */
    fun readArrayValue(reader: MultiCallbackAdapter): ArrayList<Any?>? =
        reader.readList(false, ReaderTask(10, this, reader))

    /**
     * Booleans are read inline. Numbers go through their text into BigDecimal, so "1.10" keeps
     * scale 2 and large values lose no precision. Any other token is returned as a string.
     */
    fun readValue(): Any? {
        val r: StreamJsonReader = target as StreamJsonReader
        val token = r.peek()
        val nullToken = JsonTokenType.NULL
        if (token == nullToken) {
            r.nextNull()
            return null
        }
        if (r.peek() == JsonTokenType.BOOLEAN) {
            var value = false
            checkNonNullValue(false)
            if (r.peek() == nullToken) {
                r.nextNull()
                return null
            }
            val pathIndices = r.pathIndices
            var p = r.peeked
            if (p == 0) {
                p = r.doPeek()
            }
            if (p == 5) {
                r.peeked = 0
                pathIndices[r.stackSize - 1]++
                value = true
            } else {
                // Any token other than true or false ends the read with an error that carries the
                // path.
                if (p != 6) {
                    throw y_2("Expected a boolean but was " + r.peek() + " at path " + r.getPath())
                }
                r.peeked = 0
                pathIndices[r.stackSize - 1]++
            }
            return value
        }
        if (r.peek() == JsonTokenType.NUMBER) {
            return BigDecimal(readString()!!)
        }
        return readString()
    }

    /**
     * A JSON null where a value is required throws. When isOptional is true, the caller deals with
     * the null itself.
     */
    fun checkNonNullValue(isOptional: Boolean) {
        if (
            !isOptional && (target as StreamJsonReader).peek() ==
            JsonTokenType.NULL
        ) {
            throw NullPointerException(
                "corrupted response reader, expected non null value",
            )
        }
    }

    /**
     * A JSON null only returns null when isOptional is true; otherwise checkNonNullValue throws
     * first. An empty array gives an empty list, never null.
     */
    fun readList(
        isOptional: Boolean,
        block: JsonReaderDelegate,
    ): ArrayList<Any?>? {
        checkNonNullValue(isOptional)
        val r: StreamJsonReader = target as StreamJsonReader

        val pathList: IntArray =
            r.pathIndices

        if (r.peek() == JsonTokenType.NULL) {
            r.nextNull()
            return null
        }

        val values =
            ArrayList<Any?>()
        var p2: Int =
            r.peeked
        if (p2 == 0) {
            p2 =
                r.doPeek()
        }
        if (p2 != 3) {
            throw y_2(
                "Expected BEGIN_ARRAY but was " + r.peek() + " at path " + r.getPath(),
            )
        }
        // Opening the array pushes a new depth and starts its element index at 0 before any item
        // is read, so paths in error messages point inside the array.
        r.push(1)
        pathList[r.stackSize -
                1] =
            0
        r.peeked = 0
        while (r.hasNext()
        ) {
            values.add(block.readItem(this))
        }
        var p3: Int =
            r.peeked
        if (p3 == 0) {
            p3 =
                r.doPeek()
        }
        if (p3 != 4) {
            throw y_2(
                "Expected END_ARRAY but was " + r.peek() + " at path " + r.getPath(),
            )
        }
        // The parent slot is worked out before the pop. At stackSize 3 it is index 1, which is the
        // top once stackSize drops to 2. Advancing it moves the parent past the whole array.
        val updatePathIndices: Int =
            r.stackSize - 2
        r.stackSize--
        pathList[updatePathIndices]++
        r.peeked = 0
        return values
    }


// first-commit lines 422-427
    /**
     * Each completion counts down once. A waiter is released after as many completions as the
     * latch's count.
     */
    override fun onTaskComplete(statusResult: PendingTask) {
        (target as CountDownLatch).countDown()

// first-commit lines 433-436
    override fun onToggle(view: Boolean) {
    }

    override fun onCallFailure(

// first-commit lines 462-465
        BroadcastSender.getInstance((target as AppLifecycleTracker).context).send(window)
    }

    override fun onKeyValue(view: String, value: String) {

// first-commit lines 474-495
    override fun onItemLoaded(
        menu: MenuModel,
        item: MenuItem
    ): Boolean = false

    override fun onItems(data: List<*>) {
    }

    override fun onResult(
        id: Int,
        callback: Any?,
    ) {
        // For ids 6, 7 and 8, callback must be a Throwable. Any other type throws here before the
        // result code is set.
        if (id == 6 || id == 7 || id == 8) {
            callback as Throwable
        }

        (target as ProfileInstallReceiver)
            .setResultCode(
                id,
            )

// first-commit lines 506-634
     * Layout: index, undo count, redo count, then each undo item, then each redo item, each one
     * saved by the inner saver. With 2 undo and 1 redo items the list has 6 entries. restore
     * depends on this exact order.
     */
    override fun save(
        scope: SaverScope,
        snapshotListSnapshot: Any?,
    ): Any? {
        snapshotListSnapshot as UndoHistory

        val innerSaver2 = target as Saver
        val saved = l0_2.createListBuilder<Any?>()
        saved.add(snapshotListSnapshot.index)

        saved.add(
            UndoHistory.undoStackOf(snapshotListSnapshot)
                .size,
        )
        saved.add(UndoHistory.redoStackOf(snapshotListSnapshot).size)
        val undoStack = UndoHistory.undoStackOf(snapshotListSnapshot)
        val undoSize = undoStack.size
        for (i in 0 until undoSize) {
            saved.add(
                innerSaver2.save(
                    scope,
                    undoStack.get(i),
                ),
            )
        }
        val redoStack = UndoHistory.redoStackOf(snapshotListSnapshot)
        val redoSize = redoStack.size
        for (i in 0 until redoSize) {
            saved.add(
                innerSaver2.save(
                    scope,
                    redoStack.get(i),
                ),
            )
        }
        return l0_2.build(saved)
    }

    /**
     * This reads the layout written by save. Slots 1 and 2 hold the counts, undo items start at
     * slot 3 and redo items follow. With 2 undo items and 1 redo item, undo is read from slots 3
     * and 4 and redo from slot 5. A null from the inner restore throws through !!.
     */
    override fun restore(savedSnapshotValue: Any?): Any? {
        val savedList = savedSnapshotValue as List<Any?>
        val startIndex =
            (savedList[0] as Number).toInt()
        val undoListSize =
            (savedList[1] as Number).toInt()
        val redoListSize =
            (savedList[2] as Number).toInt()

        val innerSaver2 = target as Saver

        var inputIndex = 3
        val undoListUnrestored = l0_2.createListBuilder<Any>()
        val savedUndoListIndex = inputIndex
        while (inputIndex < savedUndoListIndex + undoListSize) {
            val item =
                innerSaver2
                    .restore(
                        savedList[inputIndex],
                    )!!
            undoListUnrestored.add(item)

            ++inputIndex
        }
        val preUndoList =
            l0_2.build(undoListUnrestored)
        val redoListUnrestored = l0_2.createListBuilder<Any>()
        val savedRedoListIndex = inputIndex
        while (inputIndex <
            savedRedoListIndex +
            redoListSize
        ) {
            val item =
                innerSaver2
                    .restore(
                        savedList[inputIndex],
                    )!!
            redoListUnrestored.add(item)

            ++inputIndex
        }
        val preRedoList =
            l0_2.build(redoListUnrestored)
        return UndoHistory(
            preUndoList,
            preRedoList,
            startIndex,
        )
    }

    /**
     * If the menu is showing, the panel closes. Otherwise it opens only when onPreparePanel
     * returns true.
     */
    override fun onModeChange(menu: MenuModel) {
        val callback: MenuHoldSnapshot =
            target as MenuHoldSnapshot
        val windowCallback: Window.Callback = callback.windowCallback

        // 108 is the action bar panel id, 0 the options panel id
        if (callback.decor.toolbar.isMenuShowing()
        ) {
            windowCallback.onPanelClosed(
                108,
                menu,
            )
        } else if (
            windowCallback.onPreparePanel(
                0,
                null,
                menu,
            )
        ) {
            windowCallback.onMenuOpened(
                108,
                menu,
            )
        }
    }

    /**
     * Each branch hands the result to the UI thread. In the last branch, a null from g() drops the

// first-commit lines 896-1061

    override fun visitStart(
        text: HtmlNode,
        depth: Int,
    ) {
        val formatter =
            target as StringBuilder

        when (text) {
            is HtmlText -> {
                HtmlElement.appendText(
                    formatter,
                    text,
                )
            }

            is HtmlElement -> {
                val formattingOptions = text

                // The space is only added when the text is not empty and does not already end in a
                // space, so output never starts with a space or doubles one.
                if (formatter.isNotEmpty()) {
                    if ((
                        (formattingOptions.tag.flags and 4) != 0 || (formattingOptions.isTag("br"))
                    ) &&
                        !HtmlText.endsWithSpace(
                            formatter,
                        )
                    ) {
                        formatter.append(' ')
                    }
                }
            }
        }
    }

    /**
     * After an element with flag bit 4 closes, a space is added only when the next sibling is text
     * or an element without that bit. With no next sibling nothing is added, so no trailing space
     * is left at the end of a parent.
     */
    override fun visitEnd(text: HtmlNode, depth: Int) {
        val formatter =
            target as StringBuilder
        if (text is HtmlElement) {
            val element = text
            val nextSibling: HtmlNode? = text.nextSibling()
            if ((element.tag.flags and 4) == 0) {
                return
            }

            if (nextSibling !is HtmlText) {
                if (nextSibling !is HtmlElement) {
                    return
                }
                if ((nextSibling.tag.flags and 4) != 0) {
                    return
                }
            }

            if (!HtmlText.endsWithSpace(
                    formatter,
                )
            ) {
                formatter.append(' ')
            }
        }
    }

    override fun onApplyWindowInsets(
        i: View,
        insets: m2_2,
    ): m2_2 {
        val view = target as NavigationView

        if (view.d == null) {
            view.d = Rect()
        }

        // The insets are copied into the rect in Rect.set order: left, top, right, bottom.
        val rect = view.d
        val left = insets.b()
        val impl: j2_2 = insets.a
        rect.set(
            left,
            insets.d(),
            insets.c(),
            insets.a(),
        )

        val presenter = view.t
        val top = insets.d()
        // Top padding changes only when the inset changes. It stays 0 while the header has
        // children or the top inset is turned off.
        if (presenter.topInset != top) {
            presenter.topInset = top
            val padding =
                if (presenter.headerLayout.childCount > 0 || !presenter.topInsetEnabled) 0 else presenter.topInset
            val paddedView = presenter.menuView
            paddedView.setPadding(0, padding, 0, paddedView.paddingBottom)
        }
        val menuView = presenter.menuView
        menuView.setPadding(0, menuView.paddingTop, 0, insets.a())
        w0_2.b(presenter.headerLayout, insets)

        val flag =
            impl.l() ==
                EdgeInsets.EMPTY || view.a == null
        view.setWillNotDraw(flag)
        view.postInvalidateOnAnimation()

        return impl.c()
    }

    companion object {
        /**
         * beginObject must come before readMap. Once it has run, the next token is no longer
         * BEGIN_OBJECT, so readMap reads members instead of recursing back here.
         */
        fun readMapValue(target: MultiCallbackAdapter): Map<String, Any?>? {
            target.checkNonNullValue(
                false,
            )
            val r: StreamJsonReader =
                target.target as StreamJsonReader

            if (r.peek() ==
                JsonTokenType.NULL
            ) {
                r.nextNull()
                return null
            }

            r.beginObject()

            var result: Map<String, Any?>? =
                null
            result =
                target.readMap()

            r.endObject()

            return result
        }
    }

    override fun onEventPosted(event: ContentEvent) {
        val ah =
            target as ActivityHolder

        // The tracker is reset before the lock is touched and before the follow-up is posted to
        // the handler.
        ah.session.tracker.reset()

        val wakeLock = ah.lock

        // The check and the call run under the lock's own monitor, so another thread holding it
        // cannot act in between.
        synchronized(wakeLock) {
            if (wakeLock.a) {
                wakeLock.g()
            }
        }

        ah.handler.post(androidx.compose.ui.contentcapture.c_2(27, this, event))
    }

// first-commit lines 505-632
    /**
     * Layout: index, undo count, redo count, then each undo item, then each redo item, each one
     * saved by the inner saver. With 2 undo and 1 redo items the list has 6 entries. restore
     * depends on this exact order.
     */
    override fun save(
        scope: SaverScope,
        snapshotListSnapshot: Any?,
    ): Any? {
        snapshotListSnapshot as UndoHistory

        val innerSaver2 = target as Saver
        val saved = l0_2.createListBuilder<Any?>()
        saved.add(snapshotListSnapshot.index)

        saved.add(
            UndoHistory.undoStackOf(snapshotListSnapshot)
                .size,
        )
        saved.add(UndoHistory.redoStackOf(snapshotListSnapshot).size)
        val undoStack = UndoHistory.undoStackOf(snapshotListSnapshot)
        val undoSize = undoStack.size
        for (i in 0 until undoSize) {
            saved.add(
                innerSaver2.save(
                    scope,
                    undoStack.get(i),
                ),
            )
        }
        val redoStack = UndoHistory.redoStackOf(snapshotListSnapshot)
        val redoSize = redoStack.size
        for (i in 0 until redoSize) {
            saved.add(
                innerSaver2.save(
                    scope,
                    redoStack.get(i),
                ),
            )
        }
        return l0_2.build(saved)
    }

    /**
     * This reads the layout written by save. Slots 1 and 2 hold the counts, undo items start at
     * slot 3 and redo items follow. With 2 undo items and 1 redo item, undo is read from slots 3
     * and 4 and redo from slot 5. A null from the inner restore throws through !!.
     */
    override fun restore(savedSnapshotValue: Any?): Any? {
        val savedList = savedSnapshotValue as List<Any?>
        val startIndex =
            (savedList[0] as Number).toInt()
        val undoListSize =
            (savedList[1] as Number).toInt()
        val redoListSize =
            (savedList[2] as Number).toInt()

        val innerSaver2 = target as Saver

        var inputIndex = 3
        val undoListUnrestored = l0_2.createListBuilder<Any>()
        val savedUndoListIndex = inputIndex
        while (inputIndex < savedUndoListIndex + undoListSize) {
            val item =
                innerSaver2
                    .restore(
                        savedList[inputIndex],
                    )!!
            undoListUnrestored.add(item)

            ++inputIndex
        }
        val preUndoList =
            l0_2.build(undoListUnrestored)
        val redoListUnrestored = l0_2.createListBuilder<Any>()
        val savedRedoListIndex = inputIndex
        while (inputIndex <
            savedRedoListIndex +
            redoListSize
        ) {
            val item =
                innerSaver2
                    .restore(
                        savedList[inputIndex],
                    )!!
            redoListUnrestored.add(item)

            ++inputIndex
        }
        val preRedoList =
            l0_2.build(redoListUnrestored)
        return UndoHistory(
            preUndoList,
            preRedoList,
            startIndex,
        )
    }

    /**
     * If the menu is showing, the panel closes. Otherwise it opens only when onPreparePanel
     * returns true.
     */
    override fun onModeChange(menu: MenuModel) {
        val callback: MenuHoldSnapshot =
            target as MenuHoldSnapshot
        val windowCallback: Window.Callback = callback.windowCallback

        // 108 is the action bar panel id, 0 the options panel id
        if (callback.decor.toolbar.isMenuShowing()
        ) {
            windowCallback.onPanelClosed(
                108,
                menu,
            )
        } else if (
            windowCallback.onPreparePanel(
                0,
                null,
                menu,
            )
        ) {
            windowCallback.onMenuOpened(
                108,
                menu,
            )
        }
    }


// imports (and, for MultiCallbackAdapter, supertypes) of MultiCallbackAdapter.kt that only the roles above used
import androidx.core.view.j2_2
import androidx.core.view.m2_2
import androidx.core.view.s_2
import androidx.core.view.w0_2
import androidx.fragment.app.y_2
import appbar.MenuHoldSnapshot
import callbacks.ReaderTask
import calls.ClientCall
import events.ActivityHolder
import events.ContentEvent
import events.ContentEventListener
import graphics.EdgeInsets
import handlers.ResultHandler
import html.HtmlElement
import html.HtmlNode
import html.HtmlText
import install.LifecycleCallback
import json.JsonReaderDelegate
import json.JsonTokenType
import json.StreamJsonReader
import menu.MenuCallback
import menu.MenuModel
import navigation.NavigationCallback
import app.dispatch.ApiCallback
import remote.ConnectionHolder
import remote.RemoteApi
import remote.RemoteServiceProxy
import app.dispatch.Saver
import app.dispatch.SaverScope
import sql.QueryBinder
import tasks.CompletionListener
import tasks.PendingTask
import tasks.ResultTask
import traversal.HtmlVisitor
import undo.UndoHistory
import kotlin.collections.l0_2
    ClientCall,
    HtmlVisitor,
