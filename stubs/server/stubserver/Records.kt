package stubserver

/**
 * The rows ShopServer keeps in memory. Tests read them directly (under synchronized(server) while
 * the app may still be calling). Every row names its account by email. Amounts are toman.
 */
data class Account(
    val userId: String,
    val name: String,
    val email: String,
    val mobile: String,
    var password: String,
    val inviteCode: String,
    val invite: String?,
    var verified: Boolean = false,
    var balance: Long = 0,
    /** The code last issued for sign-up or password reset; null once used. */
    var otp: String? = null,
    val identity: Identity = Identity()
)

/**
 * What the identity screen sent. A verification is 1 verified, 0 pending, -1 rejected, and
 * NOT_SENT for a section never sent (the app reads an absent Int as 0, so it must be sent).
 */
data class Identity(
    var nationalId: String? = null,
    var fullName: String? = null,
    var fatherName: String? = null,
    var birthDate: String? = null,
    var image: ByteArray? = null,
    var imageType: String? = null,
    var mobileNumber: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var nationalCardVerification: Int = NOT_SENT,
    var mobileVerification: Int = NOT_SENT,
    var phoneVerification: Int = NOT_SENT,
    var emailVerification: Int = NOT_SENT
) {
    companion object {
        const val NOT_SENT = 2
    }
}

/** isVerify: 0 pending, 1 verified (only ShopServer.verifyCard sets it), -1 rejected. */
data class Card(
    val cardId: Int,
    val email: String,
    val name: String,
    val cardNumber: String,
    val iban: String,
    val ownerName: String,
    var isVerify: Int = 0
)

/** One catalogue entry; prices are toman per unit. */
data class Currency(
    val id: Int,
    val name: String,
    val codeName: String,
    val buyPrice: Long,
    val sellPrice: Long,
    val isBuy: Boolean,
    val isSell: Boolean,
    val color: Int
)

/**
 * A buy (issued code, units of the currency) or a sell of such a code. used marks a bought code
 * that has been sold, so it cannot be sold again.
 */
data class Voucher(
    val orderId: Int,
    val email: String,
    val currencyId: Int,
    val kind: String,
    val units: Long,
    val amountRial: Long,
    val date: String,
    val code: String,
    val orderType: String,
    val status: Int,
    val statusString: String,
    var used: Boolean = false
)

data class WalletRow(val email: String, val date: String, val description: String, val amount: Long, val isAdd: Boolean)

/** isDone: 0 pending, 1 paid out, -1 rejected. */
data class Withdrawal(
    val email: String,
    val date: String,
    val cardId: Int,
    val cardNumber: String,
    val amount: Long,
    val description: String,
    var isDone: Int = 0
)

/** status: -1 waiting for an answer, 1 answered. */
data class Ticket(
    val ticketId: Int,
    val email: String,
    val subject: String,
    val supportUnit: String,
    val createTime: String,
    var status: Int = -1
)

data class Message(val ticketId: Int, val isSend: Boolean, val text: String, val createTime: String)

data class LogRow(val email: String, val subject: String, val message: String, val datetime: String)

/**
 * A gateway payment the app asked for. The stand-in has no bank behind its pay links, so these
 * stay unpaid; kind is "buy" (currencyId and units set) or "wallet".
 */
data class Payment(
    val id: Int,
    val email: String,
    val kind: String,
    val cardId: Int,
    val currencyId: Int?,
    val amount: Long,
    val payAmount: Long
)
