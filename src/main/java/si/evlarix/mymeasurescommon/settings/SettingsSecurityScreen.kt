/*
 * Lets the user turn an app lock on or off, set or change its password, and toggle a remember flag
 * shown by the biometric switch, all stored in AppLockPrefs. The screen keeps only
 * awaitingPassword, which is true while the password fields are open for entry. Click, focus and
 * editor handlers change that flag or the prefs and then call refreshState, which redraws
 * switches, alpha values, clickability and the change button from both sources. savePassword
 * validates and stores the password, reached from the keyboard Done action or from
 * submitPendingPassword.
 */
package si.evlarix.mymeasurescommon.settings

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.BiometricManager
import bd.SettingsSecurityBinding
import cd.AppLockPrefs
import cd.PasswordHasher
import vc.ColorUtils
import vc.KeyboardUtils
import xd.StringRes
import yc.ColorIds
import yc.DrawableIds
import yc.StringIds

class SettingsSecurityScreen(context: Context, attributeSet: AttributeSet?):
    FrameLayout(context, attributeSet) {

    private var binding: SettingsSecurityBinding
    private val biometricManager = BiometricManager.from(context)

    /**
     * Set by beginPasswordEntry and cleared by a successful save, a cancel through the lock row,
     * or resetPasswordFields. A failed validation leaves it true, so the user can correct the
     * input.
     */
    private var awaitingPassword: Boolean = false

    init {
        binding = SettingsSecurityBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // Builds the note from two coloured spans: a symbol-and-label prefix in the label colour,
        // then the formatted security note in the text colour. The two are joined by setText
        // followed by append.
        val info = context.getString(StringIds.info).uppercase()
        val infoPrefix = "\u24d8 $info: "
        val infoPrefixNote = SpannableString(infoPrefix)

        val prefixColor = ColorUtils.resolveColor(context, ColorIds.note_label_color)
        infoPrefixNote.setSpan(
            ForegroundColorSpan(prefixColor),
            0, infoPrefixNote.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val bulletsRow = context.getString(StringIds.security_note)
        // security_note is used as a format pattern, with security_note_argument as its only
        // argument.
        val bulletsRowString = String.format(bulletsRow, context.getString(StringIds.security_note_argument))
        val infoNote = SpannableString(bulletsRowString)

        val infoNoteColor = ColorUtils.resolveColor(context, ColorIds.note_text_color)
        infoNote.setSpan(
            ForegroundColorSpan(infoNoteColor),
            0, infoNote.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.passwordInfoText.setText(infoPrefixNote)
        binding.passwordInfoText.append(infoNote)

        binding.itemLockWithPassword.bind(
            context.getString(StringRes.lock_with_password),
            DrawableIds.ic_lock
        )
        binding.itemLockWithPassword.clearBackground()

        binding.itemBiometric.bind(
            context.getString(StringIds.biometric),
            DrawableIds.ic_biometric
        )
        binding.itemBiometric.clearBackground()


        binding.layoutLock.setOnClickListener {
            onLockRowClick(it)
        }

        binding.changePasswordButton.setOnClickListener {
            onPasswordRowClick(it)
        }

        binding.passwordEditText.setOnFocusChangeListener { view, hasFocus ->
            onPasswordFocusChanged(view, hasFocus)
        }

        binding.repeatPasswordEditText.setOnFocusChangeListener { view, hasFocus ->
            onRepeatFocusChanged(view, hasFocus)
        }

        binding.repeatPasswordEditText.setOnEditorActionListener { view, actionId, event ->
            onRepeatEditorAction(view, actionId, event)
        }

        binding.passwordEditText.setCustomBackEventEditTextListener(SecurityPasswordBackListener(this))
        binding.repeatPasswordEditText.setCustomBackEventEditTextListener(SecurityRepeatBackListener(this))

        binding.layoutBiometric.setOnClickListener {
            onRememberClick(it)
        }
    }

    /**
     * There are three cases. If the lock is off and an entry is open, the entry is cancelled and
     * the screen dims. If the lock is on, the stored hash is cleared, the lock is turned off and
     * the fields are emptied by resetPasswordFields. If the lock is off and no entry is open,
     * entry starts. refreshState then makes the fields focusable, the first field takes focus and
     * the keyboard opens 100 ms later.
     */
    private fun onLockRowClick(view: View) {
        if (!AppLockPrefs.isLockEnabled() && awaitingPassword) {
            awaitingPassword = false
            KeyboardUtils.hideKeyboard(binding.passwordEditText)
            refreshState()
        } else if (AppLockPrefs.isLockEnabled()) {
            KeyboardUtils.hideKeyboard(binding.passwordEditText)
            AppLockPrefs.setPasswordHash("")
            AppLockPrefs.setLockEnabled(false)
            refreshState()
            resetPasswordFields()
        } else {
            beginPasswordEntry()
            refreshState()
            binding.passwordEditText.requestFocus()
            binding.passwordEditText.postDelayed({ showPasswordKeyboard() }, 100)
        }
    }

    /**
     * Starts changing an existing password the same way as the idle branch of onLockRowClick.
     * While entry is open, refreshState hides the change button.
     */
    private fun onPasswordRowClick(view: View) {
        beginPasswordEntry()
        refreshState()
        binding.passwordEditText.requestFocus()
        binding.passwordEditText.postDelayed({ showPasswordKeyboardLater() }, 100)
    }

    /**
     * Focusing a field hides any earlier error. INVISIBLE keeps the error's space, so the layout
     * does not shift.
     */
    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.passwordErrorText.visibility = View.INVISIBLE
        }
    }

    private fun onRepeatFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.passwordErrorText.visibility = View.INVISIBLE
        }
    }

    /**
     * Only the Done action saves and is reported as consumed. Other actions return false and keep
     * their default handling.
     */
    private fun onRepeatEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(binding.repeatPasswordEditText)
            savePassword()
            return true
        } else {
            return false
        }
    }

    /**
     * refreshState makes this row clickable only when the lock is on and weak biometrics are
     * available. Otherwise taps on it have no effect.
     */
    private fun onRememberClick(view: View) {
        AppLockPrefs.setRememberEnabled(!AppLockPrefs.isRememberEnabled())
        refreshState()
    }

    private fun showPasswordKeyboard() {
        KeyboardUtils.showKeyboard(binding.passwordEditText)
    }

    private fun showPasswordKeyboardLater() {
        KeyboardUtils.showKeyboard(binding.passwordEditText)
    }

    /**
     * Checks the input in order: the first field needs at least 5 characters, then both fields
     * must match exactly. For example, "abcd" fails as too short even when repeated, and "abcde"
     * against "abcdf" fails as not matching. On success the hash from PasswordHasher is stored,
     * the lock and the remember flag are turned on, entry ends, and the typed text stays in the
     * fields.
     */
    fun savePassword() {
        val first = binding.passwordEditText.text.toString()
        val second = binding.repeatPasswordEditText.text.toString()
        binding.passwordErrorText.visibility = View.INVISIBLE
        if (first.length < 5) {
            binding.passwordErrorText.setText(StringIds.password_too_short)
            binding.passwordErrorText.visibility = View.VISIBLE
            return
        }
        if (first != second) {
            binding.passwordErrorText.setText(StringIds.passwords_not_matching)
            binding.passwordErrorText.visibility = View.VISIBLE
            return
        }
        awaitingPassword = false
        AppLockPrefs.setPasswordHash(PasswordHasher.hash(first))
        AppLockPrefs.setLockEnabled(true)
        AppLockPrefs.setRememberEnabled(true)
        refreshState()
    }

    /**
     * Returns true whenever an entry was open and a save was tried, even if validation failed and
     * the error is now shown. Returns false and does nothing when no entry is open.
     */
    fun submitPendingPassword(): Boolean {
        if (awaitingPassword) {
            KeyboardUtils.hideKeyboard(binding.repeatPasswordEditText)
            savePassword()
            return true
        }
        return false
    }

    /**
     * Builds the whole view from the lock flag, awaitingPassword, the remember flag and biometric
     * support. When the lock is off and no entry is open, everything is unchecked, not interactive
     * and dimmed to 0.3. Otherwise the lock switch is on, and the fields are editable at full
     * alpha only while entry is open; outside entry they are shown at 0.5.
     */
    fun refreshState() {
        if (!AppLockPrefs.isLockEnabled() && !awaitingPassword) {
            binding.switchLock.setChecked(false)
            binding.layoutSecurityOptions.alpha = 0.3f
            binding.passwordEditText.setClickable(false)
            binding.repeatPasswordEditText.setClickable(false)
            binding.passwordEditText.setFocusable(false)
            binding.repeatPasswordEditText.setFocusable(false)
            binding.changePasswordButton.setVisibility(View.INVISIBLE)
            binding.switchBiometric.setChecked(false)
            binding.layoutBiometric.setClickable(false)
        } else {
            binding.switchLock.setChecked(true)
            binding.layoutSecurityOptions.alpha = 1f
            if (awaitingPassword) {
                binding.layoutPasswordFields.alpha = 1f
                binding.passwordEditText.setClickable(true)
                binding.repeatPasswordEditText.setClickable(true)
                binding.passwordEditText.setFocusableInTouchMode(true)
                binding.repeatPasswordEditText.setFocusableInTouchMode(true)
            } else {
                binding.layoutPasswordFields.alpha = 0.5f
                binding.passwordEditText.setClickable(false)
                binding.repeatPasswordEditText.setClickable(false)
                binding.passwordEditText.setFocusable(false)
                binding.repeatPasswordEditText.setFocusable(false)
            }
            if (AppLockPrefs.isLockEnabled()) {
                if (awaitingPassword){
                    binding.changePasswordButton.setVisibility(View.INVISIBLE)
                } else {
                    binding.changePasswordButton.setVisibility(View.VISIBLE)
                }
            } else {
                binding.changePasswordButton.setVisibility(View.INVISIBLE)
            }

            // Checked again on every refresh. During the first entry the lock is still off, so the
            // biometric row stays dimmed until a password is saved.
            val canBiometric = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

            if (AppLockPrefs.isLockEnabled()) {
                binding.layoutBiometric.alpha = 1.0f
                binding.switchBiometric.setChecked(AppLockPrefs.isRememberEnabled())
                binding.layoutBiometric.setClickable(true)
            } else {
                binding.switchBiometric.setChecked(false)
                binding.layoutBiometric.alpha = 0.5f
                binding.layoutBiometric.setClickable(false)
            }

            // Runs after the lock check, so a device without usable weak biometrics overrides the
            // lock-on state.
            if (!canBiometric) {
                binding.switchBiometric.setChecked(false)
                binding.layoutBiometric.alpha = 0.5f
                binding.layoutBiometric.setClickable(false)
            }

        }
    }

    /**
     * When a lock is set, both fields show a fixed five-character placeholder, since only the hash
     * of the password is stored; otherwise both fields are emptied. The method also ends any open
     * entry and redraws.
     */
    fun resetPasswordFields() {
        if (AppLockPrefs.isLockEnabled()) {
            binding.passwordEditText.setText("*****")
            binding.repeatPasswordEditText.setText("*****")
        } else {
            binding.passwordEditText.setText("")
            binding.repeatPasswordEditText.setText("")
        }
        binding.passwordErrorText.visibility = View.INVISIBLE
        awaitingPassword = false
        refreshState()
    }

    /**
     * Only empties the fields and sets the flag. Callers must call refreshState next so the fields
     * become focusable before focus is requested.
     */
    fun beginPasswordEntry() {
        binding.passwordEditText.setText("")
        binding.repeatPasswordEditText.setText("")
        awaitingPassword = true
    }

    companion object {
        private val TAG = SettingsSecurityScreen::class.java.simpleName
    }
}
