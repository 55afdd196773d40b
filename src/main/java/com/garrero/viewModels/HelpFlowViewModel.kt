/*
 * Drives a nested help menu and its two contact options, texting or calling the restaurant. On
 * creation it loads the root help section and, when an order id is given, the order and its
 * restaurant, both on the io scheduler. Opened sections sit on a stack whose top picks the page to
 * show: child sections, a text support page or a call restaurant page. Each screen event goes out
 * through the state event as a HelpVMData with a numeric state code. The stack must hold a section
 * before refreshHelpInformation or onTextSupportClicked runs.
 */
package com.garrero.viewModels

import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.modules.help.GetHelpUseCase
import com.garrero.utils.SingleLiveEvent
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.api.useCases.restaurant.GetOrderDetail
import com.garrero.utils.storage.MemoryStorage
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.CALL_CUSTOMER_SUPPORT
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.CALL_RESTAURANT
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.DISPLAY_CALL_RESTAURANT_PAGE
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.DISPLAY_ERROR_DIALOG
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.DISPLAY_HELP_PAGE
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.DISPLAY_TEXT_SUPPORT_PAGE
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.NAVIGATE_TO_CALL_RESTAURANT
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.NAVIGATE_TO_SECTION
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.NAVIGATE_TO_TEXT_SUPPORT
import com.garrero.viewModels.HelpFlowViewModel.HelpViewModelState.Companion.TEXT_RESTAURANT
import com.zalrofen.models.Help
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.utils.PhoneUtils
import com.zalrofen.services.utils.SMSUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Stack

class HelpFlowViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Integer state codes carried in HelpVMData.state; the annotation only marks the Int type and
     * enforces nothing.
     */
    @Target(AnnotationTarget.TYPE)
    annotation class HelpViewModelState {
        companion object {
            const val DISPLAY_HELP_PAGE = 0
            const val DISPLAY_ERROR_DIALOG = 1
            const val NAVIGATE_TO_SECTION = 2
            const val NAVIGATE_TO_TEXT_SUPPORT = 3
            const val DISPLAY_TEXT_SUPPORT_PAGE = 4
            const val NAVIGATE_TO_CALL_RESTAURANT = 5
            const val DISPLAY_CALL_RESTAURANT_PAGE = 6
            const val CALL_CUSTOMER_SUPPORT = 7
            const val CALL_RESTAURANT = 8
            const val TEXT_RESTAURANT = 9
        }
    }

    /**
     * Only the fields that match the state are filled; for example NAVIGATE_TO_SECTION carries
     * just the state and keeps the defaults.
     */
    data class HelpVMData(
        val state: @HelpViewModelState Int,
        val help: List<Help> = emptyList(),
        val textSupportHint: String? = null,
        val smsMessage: SMSUtils.SMSMessage? = null,
        val callRestaurantRequiredInformation: List<CallRestaurantInformation> = emptyList(),
        val phoneNumber: String? = null
    )

    /**
     * Icon and text for one row on the call restaurant page; the no-name row fills body and leaves
     * title null.
     */
    data class CallRestaurantInformation(@DrawableRes val icon: Int, val title: String? = null, val body: String? = null)

    val state: SingleLiveEvent<HelpVMData> = SingleLiveEvent()
    val sectionTitle: MutableLiveData<String> = MutableLiveData()

    private val context: Context get() = MyApplication.appContext

    /**
     * Each key is read from the saved state handle on first access, through the reader passed to
     * lazy.
     */
    private val helpTypeKey: String? by lazy(HelpTypeKeyReader(savedStateHandle))
    private val restaurantId: String? by lazy(RestaurantIdReader(savedStateHandle))
    private val orderId: String? by lazy(OrderIdReader(savedStateHandle))

    // Stack of the help sections that have been opened, popped when navigating back
    private val helpParentStack = Stack<Help>()

    private var order: Order? = null
    /**
     * Starts as the selected restaurant and is replaced by the order's restaurant once the order
     * loads, which may set it to null.
     */
    private var restaurant: Restaurant? = MemoryStorage.selectedRestaurant

    private val disposable: CompositeDisposable = CompositeDisposable()

    init {
        helpTypeKey?.let {
            // Falls back to the selected restaurant's id when no restaurant id was passed.
            disposable.add(GetHelpUseCase.execute(it, restaurantId ?: MemoryStorage.selectedRestaurant?.id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // The loaded root becomes the stack's bottom entry, so the first refresh
                        // shows its children.
                        helpParentStack.push(it)
                        refreshHelpInformation()
                    }, { ex ->
                        Timber.e(ex)
                        // Any load failure leaves the stack empty, so later refreshes post
                        // nothing.
                        state.postValue(HelpVMData(state = DISPLAY_ERROR_DIALOG))
                    }
                )
            )
        }

        // When an order id was passed, also fetch the order data
        orderId?.let {
            disposable.add(GetOrderDetail.execute(it)
                .subscribeOn(Schedulers.io())
                .subscribe({ order ->
                    this.order = order.body()
                    // Phone numbers and names read after this point come from the order's
                    // restaurant, while those read earlier used the selected one.
                    this.restaurant = this.order?.restaurant
                }, { ex ->
                    Timber.e(ex)
                })
            )
        }
    }

    /**
     * Uses postValue because the first call comes from the io thread in init.
     */
    fun refreshHelpInformation() {
        // Stack.peek throws on an empty stack; runCatching absorbs that, so nothing is posted
        // before the root loads.
        runCatching { helpParentStack.peek() }.onSuccess { help ->
            sectionTitle.postValue(help.title)
            // Children take precedence over any destination, matching the checks in
            // onHelpSectionClicked.
            val data = if (!help.children.isNullOrEmpty()) {
                AmplitudeAnalytics.viewCustomerSupportHelp(help.title)
                HelpVMData(state = DISPLAY_HELP_PAGE, help = help.children ?: emptyList())
            } else if (help.destination?.type == "CNSUPPORT") {
                // The hint uses the restaurant phone, or an empty string when there is no
                // restaurant or phone.
                HelpVMData(
                    state = DISPLAY_TEXT_SUPPORT_PAGE,
                    textSupportHint = context.getString(R.string.text_support_hint,
                        PhoneUtils.getFormattedPhoneNumber(restaurant?.phone ?: ""))
                )
            } else if (help.destination?.type == "RESTAURANT") {
                HelpVMData(
                    state = DISPLAY_CALL_RESTAURANT_PAGE,
                    callRestaurantRequiredInformation = help.destination!!.requiredValues!!.mapNotNull {
                        toCallRestaurantRequiredInformation(it)
                    }
                )
            } else return
            state.postValue(data)
        }
    }

    /**
     * Picks the navigation event with the same rules refreshHelpInformation uses to pick a page.
     */
    fun onHelpSectionClicked(help: Help) {
        val data = if (!help.children.isNullOrEmpty()) {
            HelpVMData(state = NAVIGATE_TO_SECTION)
        } else if (help.destination?.type == "CNSUPPORT") {
            HelpVMData(state = NAVIGATE_TO_TEXT_SUPPORT)
        } else if (help.destination?.type == "RESTAURANT") {
            HelpVMData(state = NAVIGATE_TO_CALL_RESTAURANT)
        } else {
            Timber.e("No Destination, No Children")
            // Returns before pushing, so a section with no target never enters the stack.
            return
        }
        // Sets the value directly, so this must run on the main thread; the push follows the
        // event.
        state.value = data
        helpParentStack.push(help)
    }

    fun onNavigateBack() {
        // Must pair with a push; Stack.pop throws EmptyStackException when the stack is empty.
        helpParentStack.pop()
    }

    fun onCallCustomerSupportClicked() {
        state.postValue(HelpVMData(state = CALL_CUSTOMER_SUPPORT))
    }

    fun onCallRestaurantClicked() {
        // An empty number is sent when no restaurant phone is known.
        state.value = HelpVMData(state = CALL_RESTAURANT, phoneNumber = restaurant?.phone ?: "")
        AmplitudeAnalytics.customerSupportContactOption("call")
    }

    fun onTextSupportClicked() {
        // Throws if the stack is empty, since this peek is not wrapped in runCatching.
        val helpSection = helpParentStack.peek()
        // For example, prefix "Help" and lines "A" and "B" give the message "Help\n\nA\nB"; with
        // no prefix the lines start the message.
        val smsPrefix = helpSection?.destination?.smsPrefix?.plus("\n\n") ?: ""
        val requiredValues = helpSection
            ?.destination
            ?.requiredValues
            ?.mapNotNull { toTextSupportMessageLine(it) }
            ?.joinToString("\n")

        state.value = HelpVMData(
            state = TEXT_RESTAURANT,
            smsMessage = SMSUtils.SMSMessage(phoneNumber = restaurant?.phone ?: "", nullableMessage = "$smsPrefix$requiredValues")
        )
        AmplitudeAnalytics.customerSupportContactOption("text")
    }

    /**
     * Turns one required value type into one message line, or null to drop it; the caller joins
     * lines with newlines.
     */
    private fun toTextSupportMessageLine(type: String): String? {
        return when (type) {
            "Email" -> context.getString(R.string.text_support_info_email, MemoryStorage.user?.email ?: "")
            "Name" -> {
                val user = MemoryStorage.user
                // Missing parts become empty and the trim removes the loose space, so a user with
                // no names gives an empty name.
                val name = "${user?.firstName ?: ""} ${user?.lastName ?: ""}".trim()
                context.getString(R.string.text_support_info_name, name)
            }
            "Device" -> {
                context.getString(R.string.text_support_info_device, "${Build.MANUFACTURER} ${Build.MODEL}".trim())
            }
            "RestaurantName" -> {
                context.getString(R.string.text_support_info_restaurant_name, restaurant?.shortName ?: "")
            }
            "OrderNumber" -> {
                // With no loaded order id, return null skips the whole line instead of printing an
                // empty order number.
                order?.id?.let { context.getString(R.string.text_support_info_order_number, it) } ?: return null
            }
            "OrderType" -> {
                context.getString(
                    R.string.text_support_info_order_type,
                    order?.fulfillmentMethod?.capitalized() ?: ""
                )
            }
            "AppVersion" -> {
                // Reads versionName from the package info for this app's own package name.
                context.getString(R.string.text_support_info_app_version,
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName)
            }
            "Issue" -> {
                // Uses the title of the section on top of the stack, which is the one being
                // reported.
                context.getString(R.string.text_support_info_issue, helpParentStack.peek()?.title ?: "")
            }
            else -> {
                // Unknown types are logged and dropped by mapNotNull in the caller.
                Timber.e("Type not applicable: $type")
                null
            }
        }
    }

    /**
     * Builds one row for the call restaurant page, or null to leave it out, for example while the
     * order has not loaded.
     */
    private fun toCallRestaurantRequiredInformation(type: String): CallRestaurantInformation? {
        return when (type) {
            "OrderNumber" -> {
                order?.id?.let {
                    CallRestaurantInformation(R.drawable.v_icon_receipt_thin_medium, context.getString(R.string.order_number, it)) }
            }
            "OrderType" -> {
                // Only curbside, delivery and pickup get a row, each with its own icon; any other
                // method gives null.
                order?.fulfillmentMethod?.let { fulfillmentMethod ->
                    when (fulfillmentMethod) {
                        "curbside" -> CallRestaurantInformation(
                            R.drawable.v_icon_car_thin_medium,
                            fulfillmentMethod.capitalized()
                        )
                        "delivery" -> CallRestaurantInformation(
                            R.drawable.v_icon_delivery_thin_medium,
                            fulfillmentMethod.capitalized()
                        )
                        "pickup" -> CallRestaurantInformation(
                            R.drawable.v_icon_restaurant_thin_medium,
                            fulfillmentMethod.capitalized()
                        )
                        else -> null
                    }
                }
            }
            "Name" -> {
                (MemoryStorage.user?.let {
                    // With a user present the row is always built, even if both names are null.
                    CallRestaurantInformation(R.drawable.v_icon_profile_thin_medium, "${it.firstName} ${it.lastName}".trim()) }
                    ) ?:
                CallRestaurantInformation(R.drawable.v_icon_profile_thin_medium, body = context.getString(R.string.no_name_on_order))
            }
            else -> {
                // Unsupported types are logged and skipped, as in the text support mapping.
                Timber.e("Type not applicable: $type")
                null
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes both load subscriptions so their callbacks stop once the view model is gone.
        disposable.dispose()
    }
}
