package app.register2

import android.content.Context
import com.sylerix.watch.data.utlis.MailLanguage

class MailLanguageSelector(val fragment: RegisterFragment, val context: Context
): (Pair<String, Int>?) -> Unit {
    /**
     * A null pair is ignored. Otherwise the entry whose localized text equals p1.first (the picked label) is chosen,
     * and first throws if none matches.
     */
    override fun invoke(p1: Pair<String, Int>?) {
        if (p1 != null) {
            val userRequest = fragment.viewModel.registerRequest.user
            val mailLanguage = MailLanguage.entries.first{context.getString(it.stringRep)==p1.first}
            fragment.binding.mailLanguageTextView.text = fragment.getString(mailLanguage.stringRep)
            userRequest.mailDeviceLanguage = mailLanguage
        }
    }
}
