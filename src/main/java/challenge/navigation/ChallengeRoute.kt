/*
 * Route keys for challenge screens, and concrete paths built by replacing the placeholder suffix
 * with argument segments.
 */
package challenge.navigation

enum class ChallengeRoute(val key: String) {
    SEE_ALL_CHALLENGE("see_all_challenge"),
    CHALLENGE_DETAIL("challenge_detail/{id}");

    companion object{

    }

    fun withArgs(vararg args:Any):String{
        val ret = StringBuilder()
        // A key without "/{" is kept whole; for example, CHALLENGE_DETAIL.withArgs(5) gives
        // "challenge_detail/5".
        ret.append(key.substringBefore("/{",key))
        args.forEach {
            ret.append("/$it")
        }
        return ret.toString()
    }
}
