/*
 * Runs a cloud account screen with two panels, sign-in and create-account, which slide sideways
 * and are picked by the view model. On creation it passes the launching intent's purchase token
 * and subscription id to the view model and sets up a tinted back arrow that closes the activity.
 * It then hides both panels behind a progress indicator until shouldShowCreateAccount reports
 * which panel to show. Creating an account checks the passwords, calls createAccount, and on a
 * created or existing account goes straight on to signIn. A successful sign-in finishes with
 * result 101, creation plus sign-in with 102, and failures show a toast and keep the screen open.
 */
package si.evlarix.filemanagerv2.ui.cloud

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.LiveData
import cc.CloudLoginBinding
import dc.Services
import pb.ColorIds
import pb.DrawableRes
import pb.StringRes
import sb.Resource
import sb.UserResponse
import vc.ColorUtils
import wc.CloudLoginViewModel

class CloudLoginActivity : AppCompatActivity() {

    private lateinit var binding: CloudLoginBinding
    /**
     * Scoped to this activity, so the same instance comes back after recreate(); onCreate still
     * sets the token and id again from the intent each time.
     */
    private val viewModel: CloudLoginViewModel by viewModels()

    companion object {
        private val TAG = CloudLoginActivity::class.java.simpleName
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When Services declines, the current views and any running slide stay as they are;
        // recreate() rebuilds the screen and restarts observeAuthState from the loading state.
        if (Services.shouldRecreateOnConfigurationChange()) {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and before the layout is inflated, so the
        // inflated views pick it up.
        Services.applyTheme(this)
        super.onCreate(savedInstanceState)

        // With no extras, both setters receive null.
        viewModel.setPurchaseToken(intent.extras?.getString("purchaseToken"))
        viewModel.setSubscriptionId(intent.extras?.getString("subscriptionId"))

        binding = CloudLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(false)
        val d = ContextCompat.getDrawable(this, DrawableRes.backArrow)
        // mutate so the tint does not affect other users of the drawable
        val icon = d!!.mutate()
        // SRC_IN keeps the arrow's shape and replaces its colour with the resolved toolbar icon
        // colour.
        icon.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorUtils.resolveColor(
                    this,
                    ColorIds.toolbarIconColor
                ) , BlendModeCompat.SRC_IN
            )
        )
        binding.toolbar.navigationIcon = icon
        binding.toolbar.setNavigationOnClickListener { finish() }

        observeAuthState()
    }

    private fun observeAuthState() {
        // Both panels are made INVISIBLE rather than GONE, so they keep their measured widths,
        // which the slide methods use to work out offscreen positions.
        binding.loadingProgress.visibility = View.VISIBLE
        binding.createAccountLayout.visibility = View.INVISIBLE
        binding.signInLayout.visibility = View.INVISIBLE

        // Each emission hides the loader and replays a slide: true shows the create-account panel
        // with its message, false shows the sign-in panel.
        viewModel.shouldShowCreateAccount().observe(this, {
            m: Boolean ->
            binding.loadingProgress.visibility = View.GONE
            if(m) {
                binding.createAccountMessage.visibility = View.VISIBLE
                onClickShowCreateAccountScreen()
            } else {
                binding.createAccountMessage.visibility = View.GONE
                goBackOnSignInLayout()
            }

        })
    }

    fun goBackOnSignInLayout(v: View? = null) {
        // Starts the sign-in panel just left of the container. For example, with width 400 and
        // container left 16 it starts at x = -384 and moves to 16 over 300 ms.
        binding.signInLayout.x = (-binding.signInLayout.width + binding.contentContainer.left).toFloat()
        val m: ViewPropertyAnimator = binding.signInLayout.animate().alpha(1f)
        m.x(binding.contentContainer.left.toFloat()).setDuration(300)
            .withStartAction { binding.signInLayout.visibility = View.VISIBLE }
            .withEndAction { binding.signInLayout.visibility = View.VISIBLE }
        binding.signInEmail.isEnabled = true
        binding.signInPassword.isEnabled = true
        val n: ViewPropertyAnimator = binding.createAccountLayout.animate().alpha(0f)
        // The create-account panel moves right by its own width while fading, then becomes
        // INVISIBLE; its fields are disabled so they take no input while hidden.
        n.x(binding.createAccountLayout.width.toFloat()).setDuration(300)
            .withEndAction { binding.createAccountLayout.visibility = View.INVISIBLE }
        binding.newAccountEmail.isEnabled = false
        binding.newAccountPassword.isEnabled = false
        binding.newAccountPasswordConfirm.isEnabled = false
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun validateCredentials(): String? {
        // Fewer than 5 characters is rejected, so 4 fails and 5 passes; this check runs first, so
        // a short mismatched pair reports only the length message.
        if (binding.newAccountPassword.text.toString().length < 5) {
            return getString(StringRes.passwordTooShort)
        }
        val password = binding.newAccountPassword.text.toString()
        val confirmPassword = binding.newAccountPasswordConfirm.text.toString()
        if (password != confirmPassword) {
            return  getString(StringRes.passwordsDoNotMatch)
        }
        // Null means both checks passed.
        return null
    }

    fun onClickCreateNewAccount(view: View) {
        // A visible progress indicator marks a pending request, so extra taps are ignored until it
        // is hidden again.
        if (binding.createAccountProgress.visibility == View.VISIBLE) return
        val warningMessage1 = validateCredentials()
        if (warningMessage1 != null) {
            Toast.makeText(applicationContext, warningMessage1 , Toast.LENGTH_LONG)
                .show()
        } else {

            binding.createAccountProgress.visibility = View.VISIBLE

            // firstName holds the newAccountEmail text and email holds the newAccountPassword
            // text; these same two values go to createAccount and then to signIn.
            val firstName = binding.newAccountEmail.text.toString()
            val email = binding.newAccountPassword.text.toString()

            val loginData: LiveData<Resource<UserResponse>> = viewModel.createAccount(firstName, email)

            loginData.observe(this, { cloudAccountResp ->
                if (cloudAccountResp.isSuccess()) {
                    // Created and already-existing accounts both move on to sign-in; any other
                    // successful payload, including null data, gets the generic cloudError toast.
                    if (cloudAccountResp.data()?.isAccountCreated() == true || cloudAccountResp.data()?.isAccountExisting() == true) {

                        val cloudLogin: LiveData<Resource<Unit>> =
                            viewModel.signIn(firstName, email)
                        cloudLogin.observe(this, { cloudLoginResponse ->
                            binding.createAccountProgress.visibility = View.GONE
                            if (cloudLoginResponse.isSuccess()) {
                                Services.analytics().logEvent("cloudNewAccount")
                                Services.analytics().setUserProperty("cloud", "created")
                                // 102 marks create-then-sign-in, unlike 101 for a plain sign-in.
                                setResult(102)
                                finish()
                            } else {
                                // warning cannot logIn
                                if (cloudAccountResp.data()?.isAccountExisting() == true) {
                                    Toast.makeText(
                                        applicationContext,
                                        getString(StringRes.accountAlreadyExists),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        applicationContext,
                                        "${getString(StringRes.cloudError)}  ${cloudLoginResponse.error()?.message()}",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        })


                    } else {
                        binding.createAccountProgress.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            getString(StringRes.cloudError),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // createAccount itself failed, so no sign-in is tried.
                    binding.createAccountProgress.visibility = View.GONE
                    val errorMessage = "${getString(StringRes.cloudError)}  ${cloudAccountResp.error()?.message()}"
                    Toast.makeText(applicationContext, errorMessage , Toast.LENGTH_LONG).show()
                }
            })
        }

    }

    /**
     * v is not read; the default lets observeAuthState call this without a view.
     */
    fun onClickShowCreateAccountScreen(v: View? = null) {
        binding.signInEmail.isEnabled = false
        binding.signInPassword.isEnabled = false
        binding.newAccountEmail.isEnabled = true
        binding.newAccountPassword.isEnabled = true
        binding.newAccountPasswordConfirm.isEnabled = true
        // Places the create panel just right of the sign-in panel. With width 400 and left 16 it
        // starts at 416 and moves to 16, while sign-in moves to -400.
        binding.createAccountLayout.x = (binding.signInLayout.width + binding.contentContainer.left).toFloat()
        val m: ViewPropertyAnimator = binding.signInLayout.animate().alpha(0f)
        m.x((-binding.signInLayout.width).toFloat()).setDuration(300)
            .withEndAction { binding.signInLayout.visibility = View.INVISIBLE }
        val n: ViewPropertyAnimator = binding.createAccountLayout.animate().alpha(1f)
        n.x(binding.contentContainer.left.toFloat()).setDuration(300)
            .withStartAction { binding.createAccountLayout.visibility = View.VISIBLE }
            .withEndAction { binding.createAccountLayout.visibility = View.VISIBLE }
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    fun onClickSignIn(view: View) {
        // Same pending-request guard as account creation, using the sign-in progress indicator.
        if (binding.signInProgress.visibility == View.VISIBLE) return

        binding.signInProgress.visibility = View.VISIBLE

        // firstName holds the signInEmail text and email holds the signInPassword text, passed to
        // signIn in that order.
        val firstName = binding.signInEmail.text.toString()
        val email = binding.signInPassword.text.toString()

        val cloudLogin: LiveData<Resource<Unit>> = viewModel.signIn(firstName, email)
        cloudLogin.observe(this, { cloudLoginResponse ->

            binding.signInProgress.visibility = View.GONE

            if (cloudLoginResponse.isSuccess()) {
                Services.analytics().logEvent("cloudSignIn")
                // 101 tells the caller a plain sign-in succeeded.
                setResult(101)
                finish()
            } else {
                Toast.makeText(
                    applicationContext,
                    "${getString(StringRes.cloudError)}  ${cloudLoginResponse.error()?.message()}",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Back closes the activity even while the create-account panel is shown; it does not slide
     * back to sign-in.
     */
    override fun onBackPressed() {
        finish()
    }
}
