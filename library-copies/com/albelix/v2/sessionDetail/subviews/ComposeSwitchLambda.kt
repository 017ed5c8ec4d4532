// com.albelix.v2.sessionDetail.subviews.ComposeSwitchLambda, ids 20, 23, 25, 27, 28 and the default (Shadow) branch of invoke():
// copies of androidx.compose.ui.text.SaversKt savers (AnnotatedString/TextIndent/ParagraphStyle/span lists/TextRange/Shadow), under R8 names t1.y0_2, t1.e, t1.v_2.
// No app caller builds these ids (callers build 1-3, 6-10, 19); the real Compose text library does this work.
// first-commit lines 135-135
            20 -> t1.y0_2.b(first as SaverScope, second as t1.e)
// first-commit lines 142-150
            23 -> {
                val scope = first as SaverScope
                val indent = second as TextIndent
                // The first line is saved before the rest lines.
                arrayListOf(
                    t1.y0_2.save(indent.firstLine, t1.y0_2.getSaver(TextUnit.Companion), scope),
                    t1.y0_2.save(indent.restLine, t1.y0_2.getSaver(TextUnit.Companion), scope)
                )
            }
// first-commit lines 152-152
            25 -> t1.y0_2.g(first as SaverScope, second as t1.v_2)
// first-commit lines 154-154
            27 -> t1.y0_2.a(first as SaverScope, second as List<*>)
// first-commit lines 155-159
            28 -> {
                val range = second as TextRange
                // The start is saved before the end.
                arrayListOf(t1.y0_2.save(range.start), t1.y0_2.save(range.end))
            }
// first-commit lines 160-169
            else -> {
                val scope = first as SaverScope
                val shadow = second as Shadow
                // The order is color, offset, then blur radius.
                arrayListOf(
                    t1.y0_2.save(shadow.color, t1.y0_2.getSaver(Color.Companion), scope),
                    t1.y0_2.save(shadow.offset, t1.y0_2.getSaver(Offset.Companion), scope),
                    t1.y0_2.save(shadow.blurRadius)
                )
            }

// first-commit lines 154-169
            27 -> t1.y0_2.a(first as SaverScope, second as List<*>)
            28 -> {
                val range = second as TextRange
                // The start is saved before the end.
                arrayListOf(t1.y0_2.save(range.start), t1.y0_2.save(range.end))
            }
            else -> {
                val scope = first as SaverScope
                val shadow = second as Shadow
                // The order is color, offset, then blur radius.
                arrayListOf(
                    t1.y0_2.save(shadow.color, t1.y0_2.getSaver(Color.Companion), scope),
                    t1.y0_2.save(shadow.offset, t1.y0_2.getSaver(Offset.Companion), scope),
                    t1.y0_2.save(shadow.blurRadius)
                )
            }
