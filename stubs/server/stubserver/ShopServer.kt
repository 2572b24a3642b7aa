package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

/**
 * Stand-in for the shop's server, which cannot be had: a small working server for tests and local
 * runs. It serves every route of ApiRoutes under /api/ with the JSON keys of the DataForms classes
 * (envelope status / error_code / error_message / data) and keeps all state in memory, in the
 * public lists below. OTP codes go nowhere: they are printed and read back with otpOf. The staff's
 * acts (verifying a card, answering a ticket) and a paid gateway charge happen only through the
 * test's own calls verifyCard, reply and credit. Every list is newest first, PAGE_SIZE rows a page.
 */
class ShopServer {

    companion object {
        const val PAGE_SIZE = 10
    }

    val accounts = mutableListOf<Account>()
    /** Session token (the value of the "session" cookie) to account. */
    val sessions = mutableMapOf<String, Account>()
    val cards = mutableListOf<Card>()
    val vouchers = mutableListOf<Voucher>()
    val walletHistory = mutableListOf<WalletRow>()
    val withdrawals = mutableListOf<Withdrawal>()
    val tickets = mutableListOf<Ticket>()
    val messages = mutableListOf<Message>()
    val logs = mutableListOf<LogRow>()
    val payments = mutableListOf<Payment>()

    val currencies = listOf(
        Currency(1, "یونی ووچر", "UV", 61500, 60000, isBuy = true, isSell = true, color = 0x2E7D32),
        Currency(2, "پرمیوم ووچر", "PremiumV", 62000, 60500, isBuy = true, isSell = true, color = 0x1565C0),
        Currency(3, "تتر", "USDT", 61000, 59500, isBuy = true, isSell = true, color = 0x00897B),
        Currency(4, "پرفکت مانی", "PM", 63000, 61000, isBuy = false, isSell = false, color = 0xC62828)
    )
    /** The suggested amounts of the amount route. */
    val amounts = listOf(10, 20, 50, 100)

    var banner = "به فروشگاه خوش آمدید"
    /** Shown by the app as a welcome dialog when not blank. */
    var dialog = ""
    /** When true, user-info answers error_code -2 (the app is being updated). */
    @Volatile
    var updating = false

    private val gson = Gson()
    private val phonePattern = Regex("^(?:\\+98|0)?9\\d{9}$")
    private var server: HttpServer? = null
    private var baseUrl = ""

    /** Starts on a free loopback port and returns the base URL, ending in "/api/". */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}/api/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The last OTP code issued to the account with this email or mobile number. */
    @Synchronized
    fun otpOf(key: String): String? = findAccount(key)?.otp

    /** The shop staff's act: marks the card verified. */
    @Synchronized
    fun verifyCard(cardId: Int) {
        cards.first { it.cardId == cardId }.isVerify = 1
    }

    /** A paid charge: adds amount toman to the balance of the account with this email. */
    @Synchronized
    fun credit(email: String, amount: Long) {
        val account = accounts.first { it.email.equals(email, true) }
        account.balance += amount
        walletHistory += WalletRow(account.email, now(), "شارژ کیف پول", amount, true)
        log(account, "کیف پول", "کیف پول $amount تومان شارژ شد")
    }

    /** The support staff's answer in a ticket's chat; marks the ticket answered. */
    @Synchronized
    fun reply(ticketId: Int, text: String) {
        tickets.first { it.ticketId == ticketId }.status = 1
        messages += Message(ticketId, false, text, now())
    }

    private class Reply(val code: Int, val body: ByteArray, val type: String, val cookie: String? = null)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val body = ex.requestBody.readBytes()
            synchronized(this) { route(ex, body) }
        } catch (e: Exception) {
            json(mapOf("status" to false, "error_code" to 0, "error_message" to "درخواست نامعتبر است"), 400)
        }
        reply.cookie?.let { ex.responseHeaders.add("Set-Cookie", "session=$it; Path=/; HttpOnly") }
        ex.responseHeaders.add("Content-Type", reply.type)
        if (reply.body.isEmpty()) {
            ex.sendResponseHeaders(reply.code, -1)
        } else {
            ex.sendResponseHeaders(reply.code, reply.body.size.toLong())
            ex.responseBody.write(reply.body)
        }
        ex.close()
    }

    private fun route(ex: HttpExchange, body: ByteArray): Reply {
        val method = ex.requestMethod
        val path = ex.requestURI.path.removePrefix("/api/")
        when ("$method $path") {
            "POST signup" -> return signUp(obj(body))
            "POST login" -> return login(obj(body))
            "POST otp/submit" -> return submitOtp(obj(body))
            "POST otp/resend" -> return resendOtp(obj(body))
            "POST reset-password", "POST otp/reset-pass/resend" -> return resetPassword(obj(body))
            "POST otp/reset-pass/submit" -> return submitResetPassword(obj(body))
        }
        if (method == "GET" && path.startsWith("image/")) return image(path)
        if (method == "GET" && path.startsWith("pay/")) return payPage(path)
        if (method == "GET" && path == "user-info" && updating) return fail("برنامه در حال به‌روزرسانی است", -2)

        val me = sessionAccount(ex) ?: return fail("نشست شما به پایان رسیده است؛ دوباره وارد شوید", -1)
        val query = query(ex.requestURI.rawQuery)
        val page = query["page"]?.toIntOrNull() ?: 1
        val mine = { email: String -> email == me.email }
        return when ("$method $path") {
            "GET user-info" -> ok(userInfo(me))
            "GET card" -> ok(page(cards.filter { mine(it.email) && (query["verified"] != "true" || it.isVerify == 1) }, page).map(::cardJson))
            "POST card" -> addCard(me, obj(body))
            "GET currency-list" -> currencyList(query["list_type"] ?: "buy")
            "GET amount" -> ok(amounts)
            "POST wallet-buy" -> walletBuy(me, obj(body))
            "POST gateway-buy" -> gatewayBuy(me, obj(body))
            "POST gateway-wallet" -> gatewayWallet(me, obj(body))
            "POST sell" -> sell(me, obj(body))
            "GET withdraw" -> ok(page(withdrawals.filter { mine(it.email) }, page).map {
                mapOf("date" to it.date, "target_card_number" to it.cardNumber, "amount" to it.amount.toString(), "is_done" to it.isDone)
            })
            "POST withdraw" -> withdraw(me, obj(body))
            "GET wallet-history" -> ok(page(walletHistory.filter { mine(it.email) }, page).map {
                mapOf("date" to it.date, "description" to it.description, "amount" to it.amount.toString(), "is_add" to it.isAdd)
            })
            "GET voucher" -> ok(page(vouchers.filter { mine(it.email) }, page).map(::voucherJson))
            "GET log" -> ok(page(logs.filter { mine(it.email) }, page).map {
                mapOf("subject" to it.subject, "message" to it.message, "datetime" to it.datetime)
            })
            "GET tickets" -> ok(page(tickets.filter { mine(it.email) }, page).map(::ticketJson))
            "POST tickets" -> addTicket(me, obj(body))
            "GET message" -> chat(me, query["chat_id"]?.toIntOrNull(), page)
            "POST message" -> sendMessage(me, obj(body))
            "GET validate/info" -> ok(identityJson(me.identity))
            "GET validate/image" -> Reply(200, me.identity.image ?: ByteArray(0), me.identity.imageType ?: "image/jpeg")
            "POST validate/national-card" -> nationalCard(me, ex, body)
            "POST validate/mobile-number" -> obj(body).str("mobile_number").trim().let {
                if (!phonePattern.matches(it)) fail("شماره موبایل نامعتبر است")
                else { me.identity.mobileNumber = it; me.identity.mobileVerification = 0; ok() }
            }
            "POST validate/phone-number" -> obj(body).str("phone_number").trim().let {
                if (!Regex("^0\\d{10}$").matches(it)) fail("شماره تلفن نامعتبر است")
                else { me.identity.phoneNumber = it; me.identity.phoneVerification = 0; ok() }
            }
            "POST validate/email" -> obj(body).str("email").trim().let {
                if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(it)) fail("ایمیل نامعتبر است")
                else { me.identity.email = it; me.identity.emailVerification = 0; ok() }
            }
            else -> json(mapOf("status" to false, "error_code" to 0, "error_message" to "مسیر یافت نشد"), 404)
        }
    }

    // ---- accounts ----

    private fun signUp(o: JsonObject): Reply {
        val name = o.str("name").trim()
        val email = o.str("email_phone").trim()
        val phone = o.str("phone").trim()
        val password = o.str("password")
        val invite = o.str("invite").trim()
        return when {
            name.isEmpty() || email.isEmpty() || phone.isEmpty() -> fail("همه فیلدها را پر کنید")
            !email.contains("@") -> fail("ایمیل نامعتبر است")
            !phonePattern.matches(phone) -> fail("شماره موبایل نامعتبر است")
            password.length < 8 -> fail("رمز عبور باید دست‌کم ۸ نویسه باشد")
            password != o.str("password_confirmation") -> fail("رمز عبور و تکرار آن یکسان نیستند")
            findAccount(email) != null || findAccount(phone) != null -> fail("این ایمیل یا شماره موبایل قبلا ثبت شده است")
            invite.isNotEmpty() && accounts.none { it.inviteCode == invite } -> fail("کد دعوت نامعتبر است")
            else -> {
                val id = accounts.size + 1
                val account = Account(id.toString(), name, email, phone, password, "INV${1000 + id}", invite.ifEmpty { null })
                accounts += account
                issueOtp(account)
                ok()
            }
        }
    }

    private fun login(o: JsonObject): Reply {
        val account = findAccount(o.str("email"))
        if (account == null || account.password != o.str("password")) return fail("ایمیل یا رمز عبور اشتباه است")
        if (!account.verified) {
            if (account.otp == null) issueOtp(account)
            return json(envelope(false, 1, "حساب شما تایید نشده است؛ کد تایید را وارد کنید", userInfo(account)))
        }
        return startSession(account)
    }

    private fun submitOtp(o: JsonObject): Reply {
        val account = accounts.firstOrNull { it.userId == o.str("user_id") } ?: return fail("کاربر یافت نشد")
        return when {
            account.verified -> fail("حساب شما قبلا تایید شده است")
            account.otp == null || account.otp != o.str("otp_code") -> fail("کد تایید اشتباه است")
            else -> {
                account.verified = true
                account.otp = null
                startSession(account)
            }
        }
    }

    private fun resendOtp(o: JsonObject): Reply {
        val account = accounts.firstOrNull { it.userId == o.str("user_id") } ?: return fail("کاربر یافت نشد")
        if (account.verified) return fail("حساب شما قبلا تایید شده است")
        issueOtp(account)
        return ok()
    }

    private fun resetPassword(o: JsonObject): Reply {
        val account = byMobile(o.str("mobile_number")) ?: return fail("حسابی با این شماره موبایل یافت نشد")
        issueOtp(account)
        return ok()
    }

    private fun submitResetPassword(o: JsonObject): Reply {
        val account = byMobile(o.str("mobile_number")) ?: return fail("حسابی با این شماره موبایل یافت نشد")
        val password = o.str("new_password")
        return when {
            account.otp == null || account.otp != o.str("otp_code") -> fail("کد تایید اشتباه است")
            password.length < 8 -> fail("رمز عبور باید دست‌کم ۸ نویسه باشد")
            else -> {
                account.password = password
                account.otp = null
                ok(userInfo(account))
            }
        }
    }

    private fun issueOtp(account: Account) {
        account.otp = "%06d".format(Random.nextInt(1_000_000))
        println("ShopServer: OTP for ${account.email} / ${account.mobile}: ${account.otp}")
    }

    private fun startSession(account: Account): Reply {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = account
        log(account, "ورود", "ورود به حساب کاربری")
        return json(envelope(true, 0, null, userInfo(account)), cookie = token)
    }

    private fun sessionAccount(ex: HttpExchange): Account? {
        val token = ex.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(";") }
            .map { it.trim() }
            .firstOrNull { it.startsWith("session=") }
            ?.removePrefix("session=")
        return token?.let { sessions[it] }
    }

    /** Accepts the email (any case) or the mobile number in any of the forms 09.., +989.., 9... */
    private fun findAccount(key: String): Account? =
        accounts.firstOrNull { it.email.equals(key.trim(), true) } ?: byMobile(key)

    private fun byMobile(mobile: String): Account? =
        if (mobile.isBlank()) null else accounts.firstOrNull { bareMobile(it.mobile) == bareMobile(mobile) }

    private fun bareMobile(mobile: String) = mobile.trim().removePrefix("+98").removePrefix("0")

    private fun userInfo(a: Account) = mapOf(
        "user_id" to a.userId, "name" to a.name, "email" to a.email, "mobile_number" to a.mobile,
        "invite_code" to a.inviteCode, "balance" to a.balance.toString(), "banner" to banner, "dialog" to dialog
    )

    // ---- cards, buying, selling, withdrawing ----

    private fun addCard(me: Account, o: JsonObject): Reply {
        val name = o.str("card_name").trim()
        val number = o.str("card_number").trim()
        val iban = o.str("iban").trim()
        val owner = o.str("owner_name").trim()
        return when {
            name.isEmpty() || iban.isEmpty() || owner.isEmpty() -> fail("همه فیلدها را پر کنید")
            !Regex("^\\d{16}$").matches(number) -> fail("شماره کارت نامعتبر است")
            cards.any { it.email == me.email && it.cardNumber == number } -> fail("این کارت قبلا ثبت شده است")
            else -> {
                val card = Card(cards.size + 1, me.email, name, number, iban, owner)
                cards += card
                log(me, "کارت بانکی", "کارت $number ثبت شد و در انتظار تایید است")
                ok(cardJson(card))
            }
        }
    }

    private fun verifiedCard(me: Account, o: JsonObject): Card? =
        cards.firstOrNull { it.cardId.toLong() == o.long("card_id") && it.email == me.email && it.isVerify == 1 }

    private fun currencyList(type: String): Reply {
        if (type != "buy" && type != "sell") return fail("نوع فهرست نامعتبر است")
        return ok(currencies.map {
            mapOf(
                "currency_id" to it.id, "name" to it.name, "code_name" to it.codeName,
                "price" to (if (type == "buy") it.buyPrice else it.sellPrice).toString(),
                "image_url" to "${baseUrl}image/${it.id}.png", "is_buy" to it.isBuy, "is_sell" to it.isSell
            )
        })
    }

    private fun walletBuy(me: Account, o: JsonObject): Reply {
        val currency = currencies.firstOrNull { it.id.toLong() == o.long("currency_id") && it.isBuy }
            ?: return fail("این ارز برای خرید موجود نیست")
        val units = o.long("amount")
        if (units <= 0) return fail("مقدار نامعتبر است")
        val cost = units * currency.buyPrice
        if (cost > me.balance) return fail("موجودی کیف پول کافی نیست")
        me.balance -= cost
        val code = "${currency.codeName}-" + (1..12).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        vouchers += Voucher(vouchers.size + 1, me.email, currency.id, currency.name, units, cost * 10, now(), code, "buy", 1, "تحویل شده")
        walletHistory += WalletRow(me.email, now(), "خرید ${currency.name}", cost, false)
        log(me, "خرید", "خرید $units واحد ${currency.name} با کد $code")
        return ok()
    }

    private fun gatewayBuy(me: Account, o: JsonObject): Reply {
        val card = verifiedCard(me, o) ?: return fail("کارت تایید شده‌ای با این شناسه ندارید")
        val currency = currencies.firstOrNull { it.id.toLong() == o.long("currency_id") && it.isBuy }
            ?: return fail("این ارز برای خرید موجود نیست")
        val units = o.long("amount")
        if (units <= 0) return fail("مقدار نامعتبر است")
        return payLink(Payment(payments.size + 1, me.email, "buy", card.cardId, currency.id, units, units * currency.buyPrice))
    }

    private fun gatewayWallet(me: Account, o: JsonObject): Reply {
        val card = verifiedCard(me, o) ?: return fail("کارت تایید شده‌ای با این شناسه ندارید")
        val amount = o.long("amount")
        if (amount <= 0) return fail("مبلغ نامعتبر است")
        return payLink(Payment(payments.size + 1, me.email, "wallet", card.cardId, null, amount, amount))
    }

    private fun payLink(payment: Payment): Reply {
        payments += payment
        return ok(mapOf("pay_link" to "${baseUrl}pay/${payment.id}", "pay_amount" to payment.payAmount))
    }

    private fun sell(me: Account, o: JsonObject): Reply {
        val currency = currencies.firstOrNull { it.id.toLong() == o.long("currency_id") && it.isSell }
            ?: return fail("این ارز قابل فروش نیست")
        val bought = vouchers.firstOrNull {
            it.orderType == "buy" && !it.used && it.currencyId == currency.id && it.code == o.str("voucher_code").trim()
        } ?: return fail("کد ووچر نامعتبر است")
        bought.used = true
        val credit = bought.units * currency.sellPrice
        me.balance += credit
        vouchers += Voucher(vouchers.size + 1, me.email, currency.id, currency.name, bought.units, credit * 10, now(), bought.code, "sell", 1, "انجام شده")
        walletHistory += WalletRow(me.email, now(), "فروش ${currency.name}", credit, true)
        log(me, "فروش", "فروش ${bought.units} واحد ${currency.name} به مبلغ $credit تومان")
        return ok(mapOf("rial_amount" to (credit * 10).toString()))
    }

    private fun withdraw(me: Account, o: JsonObject): Reply {
        val card = verifiedCard(me, o) ?: return fail("کارت تایید شده‌ای با این شناسه ندارید")
        val amount = o.long("amount")
        return when {
            amount <= 0 -> fail("مبلغ نامعتبر است")
            amount > me.balance -> fail("موجودی کیف پول کافی نیست")
            else -> {
                me.balance -= amount
                withdrawals += Withdrawal(me.email, now(), card.cardId, card.cardNumber, amount, o.str("description"))
                walletHistory += WalletRow(me.email, now(), "برداشت به کارت ${card.cardNumber}", amount, false)
                log(me, "برداشت", "درخواست برداشت $amount تومان ثبت شد")
                ok()
            }
        }
    }

    // ---- tickets ----

    private fun addTicket(me: Account, o: JsonObject): Reply {
        val subject = o.str("subject").trim()
        val description = o.str("description").trim()
        if (subject.isEmpty() || description.isEmpty()) return fail("موضوع و متن تیکت را وارد کنید")
        val ticket = Ticket(tickets.size + 1, me.email, subject, o.str("category").trim(), now())
        tickets += ticket
        messages += Message(ticket.ticketId, true, description, ticket.createTime)
        log(me, "تیکت", "تیکت «$subject» ثبت شد")
        return ok(ticketJson(ticket))
    }

    private fun chat(me: Account, chatId: Int?, page: Int): Reply {
        if (tickets.none { it.ticketId == chatId && it.email == me.email }) return fail("تیکت یافت نشد")
        return ok(page(messages.filter { it.ticketId == chatId }, page).map(::messageJson))
    }

    private fun sendMessage(me: Account, o: JsonObject): Reply {
        val ticket = tickets.firstOrNull { it.ticketId.toLong() == o.long("chat_id") && it.email == me.email }
            ?: return fail("تیکت یافت نشد")
        val text = o.str("text").trim()
        if (text.isEmpty()) return fail("متن پیام را وارد کنید")
        val message = Message(ticket.ticketId, true, text, now())
        messages += message
        ticket.status = -1
        return ok(messageJson(message))
    }

    // ---- identity ----

    private fun nationalCard(me: Account, ex: HttpExchange, body: ByteArray): Reply {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return fail("درخواست نامعتبر است")
        var data: JsonObject? = null
        var image: ByteArray? = null
        var imageType: String? = null
        val reader = MultipartReader(Buffer().write(body), boundary)
        while (true) {
            val part = reader.nextPart() ?: break
            val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
            when (name) {
                "data" -> data = obj(part.body.readByteArray())
                "image" -> {
                    image = part.body.readByteArray()
                    imageType = part.headers["Content-Type"]
                }
            }
        }
        reader.close()
        val fields = listOf("national_id", "full_name", "father_name", "birth_date").map { data?.str(it)?.trim().orEmpty() }
        return when {
            fields.any { it.isEmpty() } -> fail("همه فیلدها را پر کنید")
            !Regex("^\\d{10}$").matches(fields[0]) -> fail("کد ملی نامعتبر است")
            image == null || image.isEmpty() -> fail("تصویر کارت ملی را بفرستید")
            else -> {
                me.identity.apply {
                    nationalId = fields[0]
                    fullName = fields[1]
                    fatherName = fields[2]
                    birthDate = fields[3]
                    this.image = image
                    this.imageType = imageType ?: "image/jpeg"
                    nationalCardVerification = 0
                }
                ok()
            }
        }
    }

    // ---- images and the pay page ----

    /** A small solid square in the currency's colour, as PNG. */
    private fun image(path: String): Reply {
        val currency = currencies.firstOrNull { "image/${it.id}.png" == path } ?: return Reply(404, ByteArray(0), "image/png")
        val picture = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 48) for (y in 0 until 48) picture.setRGB(x, y, currency.color)
        val out = ByteArrayOutputStream()
        ImageIO.write(picture, "png", out)
        return Reply(200, out.toByteArray(), "image/png")
    }

    private fun payPage(path: String): Reply {
        val payment = payments.firstOrNull { "pay/${it.id}" == path } ?: return Reply(404, ByteArray(0), "text/html; charset=utf-8")
        val html = "<html><body dir=\"rtl\"><p>این صفحه جایگزین آزمایشی درگاه پرداخت است و پرداختی انجام نمی‌شود.</p>" +
            "<p>پرداخت شماره ${payment.id} به مبلغ ${payment.payAmount} تومان</p></body></html>"
        return Reply(200, html.toByteArray(), "text/html; charset=utf-8")
    }

    // ---- JSON ----

    private fun cardJson(c: Card) = mapOf(
        "card_id" to c.cardId, "name" to c.name, "card_number" to c.cardNumber, "iban" to c.iban, "is_verify" to c.isVerify
    )

    private fun voucherJson(v: Voucher) = mapOf(
        "order_id" to v.orderId, "voucher_kind" to v.kind, "amount_dollar" to v.units.toString(),
        "amount_rial" to v.amountRial.toString(), "date" to v.date, "voucher_code" to v.code, "extra_data" to "",
        "wage" to 0, "status" to v.status, "order_type" to v.orderType, "status_string" to v.statusString
    )

    private fun ticketJson(t: Ticket) = mapOf(
        "ticket_id" to t.ticketId, "subject" to t.subject, "ticket_create_time" to t.createTime,
        "support_unit" to t.supportUnit, "status" to t.status
    )

    private fun messageJson(m: Message) = mapOf("is_send" to m.isSend, "text" to m.text, "create_time" to m.createTime)

    /** Absent texts are left out, so the app reads them as null. */
    private fun identityJson(i: Identity) = mapOf(
        "national_id" to i.nationalId, "full_name" to i.fullName, "father_name" to i.fatherName,
        "birth_date" to i.birthDate, "mobile_number" to i.mobileNumber, "phone_number" to i.phoneNumber,
        "email" to i.email, "national_card_verification" to i.nationalCardVerification,
        "mobile_verification" to i.mobileVerification, "phone_verification" to i.phoneVerification,
        "email_verification" to i.emailVerification
    )

    private fun envelope(status: Boolean, code: Int, message: String?, data: Any?) =
        mapOf("status" to status, "error_code" to code, "error_message" to message, "data" to data)

    private fun ok(data: Any? = null) = json(envelope(true, 0, null, data))

    private fun fail(message: String, code: Int = 0) = json(envelope(false, code, message, null))

    private fun json(value: Any, status: Int = 200, cookie: String? = null) =
        Reply(status, gson.toJson(value).toByteArray(), "application/json; charset=utf-8", cookie)

    private fun obj(body: ByteArray): JsonObject = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun JsonObject.long(key: String): Long = str(key).toLongOrNull() ?: 0

    // ---- rows ----

    /** Newest first: page 1 holds the last PAGE_SIZE rows added. */
    private fun <T> page(rows: List<T>, page: Int): List<T> =
        rows.asReversed().drop((maxOf(page, 1) - 1) * PAGE_SIZE).take(PAGE_SIZE)

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun log(account: Account, subject: String, message: String) {
        logs += LogRow(account.email, subject, message, now())
    }

    private fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
}
