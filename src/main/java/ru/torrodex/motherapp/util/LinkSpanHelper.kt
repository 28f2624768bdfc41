package ru.torrodex.motherapp.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.torrodex.motherapp.R

/**
 * Each helper replaces the whole text of the control and installs LinkMovementMethod, without
 * which ClickableSpan taps are not delivered.
 */
object LinkSpanHelper {

    /**
     * Настройка ссылки внутри текста.
     *
     * @param context контекст, нужен для получения цвета текста.
     * @param action - колбэк первой ссылки
     * @param action2 - колбэк второй ссылки
     * @param control - [TextView], у которой меняем текст
     * @param text - базовый текст
     * @param linkStart - фрагмента ссылки, начало
     * @param linkEnd - фрагмента ссылки, конец
     */
    fun applyDualLinks(
        context: Context?,
        action: Runnable,
        action2: Runnable,
        control: TextView,
        text: String,
        linkStart: String?,
        linkEnd: String?,
        secondLinkStart: String?,
        secondLinkEnd: String?
    ) {
        val spannableString = SpannableString(text)

        /**
         * Ссылка. Добавляем колбэк.
         */
        val clickableSpan1: ClickableSpan = ActionLinkSpan(action, context)
        val clickableSpan2: ClickableSpan = SecondActionLinkSpan(action2, context)
        // indexOf finds the first occurrence. A missing marker gives -1 and setSpan then throws,
        // and a null marker throws at the !! here.
        val index1 = text.indexOf(linkStart!!)
        val index2 = text.indexOf(linkEnd!!)
        val index3 = text.indexOf(secondLinkStart!!)
        val index4 = text.indexOf(secondLinkEnd!!)

        // The span runs from the start of linkStart to three characters past the start of linkEnd.
        // For example, with linkEnd found at index 20 it ends at 23. linkEnd must lie after
        // linkStart and within the text, or setSpan throws.
        spannableString.setSpan(
            clickableSpan1,
            index1,
            index2 + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The second marker pair follows the same three-character rule, independently of the
        // first.
        spannableString.setSpan(
            clickableSpan2,
            index3,
            index4 + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // BufferType.SPANNABLE keeps the spans attached to the displayed text.
        control.setText(spannableString, TextView.BufferType.SPANNABLE)
        control.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Настройка ссылки внутри текста.
     *
     * @param context контекст, нужен для получения цвета текста.
     * @param action - колбэк ссылки
     * @param control - [TextView], у которой меняем текст
     * @param text - базовый текст
     * @param linkStart - фрагмента ссылки, начало
     * @param linkEnd - фрагмента ссылки, конец
     */
    @JvmStatic
    fun applySingleLink(
        context: Context?,
        action: Runnable,
        control: TextView,
        text: String,
        linkStart: String?,
        linkEnd: String?
    ) {
        val spannableString = SpannableString(text)

        /**
         * Ссылка. Добавляем колбэк.
         */
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                action.run()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // context is only dereferenced when the span is drawn, so a null context throws at
                // draw time rather than at setup.
                ds.color = ContextCompat.getColor(context!!, R.color.white)
            }
        }

        val index1 = text.indexOf(linkStart!!)
        val index2 = text.indexOf(linkEnd!!)
        // Here the span ends one character past the start of linkEnd, covering only its first
        // character. For example, linkEnd at index 10 gives end 11.
        spannableString.setSpan(
            clickableSpan1,
            index1,
            index2 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        control.setText(spannableString, TextView.BufferType.SPANNABLE)
        control.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Настройка ссылки внутри текста.
     *
     * @param context контекст, нужен для получения цвета текста.
     * @param action - колбэк ссылки
     * @param control - [CheckBox], у которой меняем текст
     * @param text - базовый текст
     * @param linkStart - фрагмента ссылки, начало
     * @param linkEnd - фрагмента ссылки, конец
     */
    fun applyCheckBoxLink(
        context: Context?,
        action: Runnable,
        control: CheckBox,
        text: String,
        linkStart: String?,
        linkEnd: String?
    ) {
        val spannableString = SpannableString(text)

        /**
         * Ссылка. Добавляем колбэк.
         */
        val clickableSpan1: ClickableSpan = CheckBoxLinkSpan(action, context)
        val index1 = text.indexOf(linkStart!!)
        val index2 = text.indexOf(linkEnd!!)
        spannableString.setSpan(
            clickableSpan1,
            index1,
            index2 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        control.setText(spannableString, TextView.BufferType.SPANNABLE)
        control.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Colours the first link of applyDualLinks, and a tap runs action.
     */
    private class ActionLinkSpan(private val action: Runnable, private val context: Context?) : ClickableSpan(){

        override fun onClick(widget: View) {
            this@ActionLinkSpan.action.run()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@ActionLinkSpan.context!!, R.color.decathlon_blue)
        }
    }

    /**
     * Colours the second link of applyDualLinks, and a tap runs action2.
     */
    private class SecondActionLinkSpan(private val action: Runnable, private val context: Context?) : ClickableSpan() {

        override fun onClick(widget: View) {
            this@SecondActionLinkSpan.action.run()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@SecondActionLinkSpan.context!!, R.color.decathlon_blue)
        }
    }

    /**
     * Link span used by applyCheckBoxLink, with the same null-context rule at draw time.
     */
    private class CheckBoxLinkSpan(private val action: Runnable, private val context: Context?) : ClickableSpan() {

        override fun onClick(widget: View) {
            action.run()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context!!, R.color.decathlon_blue)
        }

    }
}
