/*
 * Serves as a runtime helper: an instance returns the current component value, releases resources
 * and does nothing when run, while the companion holds shared state and static helpers. The
 * helpers build lazily cached lists of audio sources and adjust parameters, dispatch method calls
 * on script objects, launch a deferred coroutine from a scope, and do small checks, formatting and
 * step arithmetic. The caches stay null until their getter first runs, then keep the same list for
 * later calls. runCoroutine merges the scope's context, adds a debug id and a default dispatcher
 * when needed, then starts the job in the mode StartModes picks.
 */
package coroutines

import android.content.Context
import ads.Evaluator
import ads.Releasable
import ads.ReleasableSink
import ads.SelectorAction
import ads.SelectorTask
import kotlin.NoWhenBranchMatchedException as NoBranchMatchedException
import kotlin.Unit as UnitValue
import com.risingcabbage.hd.camera.R
import app.analytics.Analytics
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import dispatch.DefaultDispatcher
import dispatching.CancellableResume
import enums.StartModes
import kotlin.Function2 as BinaryFunction
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import jobs.CopyFolder
import jobs.CopyableCheck
import jobs.CopyingFolder
import jobs.CoroutineId
import jobs.DebugSettings
import jobs.Deferred
import jobs.DeferredJob
import jobs.DispatcherRegistry
import jobs.Scope
import app.edit.adjust.ParamItem
import kotlin.jvm.internal.Ref.ObjectRef
import scopes.ContextScope
import scopes.ThreadContexts
import script.AppComponent
import script.ArgumentChecks
import script.NameReference
import script.ScriptFunction
import script.ScriptObject
import script.Value
import services.LazyService
import services.ServiceProvider
import services.ServiceRegistry
import app.data.Request2 as SettingItem
import tasks.Action
import startup.Starts
import java.util.Objects

class EditorHelper : ReleasableSink, Action, ServiceRegistry {
    /**
     * Reads LazyService.provider and keeps it unused, then returns the value of the current entry
     * of the shared AppComponent instance.
     */
    override fun get(): Any? {
        @Suppress("UNUSED_VARIABLE")
        val provider: ServiceProvider = LazyService.provider
        return AppComponent.instance.current().value()
    }

    /**
     * Casts before releasing, so a resource that is not a Releasable throws ClassCastException,
     * and null throws because the target type is non-nullable.
     */
    override fun release(resource: Any?) {
        (resource as Releasable).release()
    }

    override fun run() {}

    companion object {
        @JvmField
        var sharedContext: Any? = null

        @JvmField
        var adjustParamCache: ArrayList<ParamItem>? = null

        @JvmField
        var audioSourceCache: ArrayList<SettingItem>? = null

        @JvmField
        var context: Context? = null

        /**
         * releaseHandler, completionAction and serviceSource are three separate EditorHelper
         * instances, not one shared object.
         */
        @JvmField
        val releaseHandler = EditorHelper()

        @JvmField
        val selectorTask = SelectorTask(1)

        @JvmField
        val completionAction = EditorHelper()

        @JvmField
        val selectorAction = SelectorAction(0)

        @JvmField
        val serviceSource = EditorHelper()

        @JvmStatic
        fun appendIdentity(value: Any?, builder: StringBuilder) {
            // A null value is written as the text null with no identity hash.
            if (value == null) {
                builder.append("null")
                return
            }
            // Anonymous classes have an empty simple name, so the code falls back to the binary
            // name after its last dot; for example a.b.Outer$1 gives Outer$1.
            val simpleName = value.javaClass.simpleName
            val name = if (simpleName.isNotEmpty()) {
                simpleName
            } else {
                val defined = value.javaClass.name
                val i = defined.lastIndexOf('.')
                if (i > 0) defined.substring(i + 1) else defined
            }
            builder.append(name)
            builder.append('{')
            // Appends the identity hash in hex, not hashCode(), so objects that override equality
            // still print distinct ids.
            builder.append(Integer.toHexString(System.identityHashCode(value)))
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?): Any? {
            // Returns the same value it was given, so callers can check and assign in one
            // expression; null throws NullPointerException with the fixed message.
            return Objects.requireNonNull(value, "Argument must not be null")
        }

        // Scrambles the value with the MurmurHash3 key mixing constants.
        @JvmStatic
        fun mixHash(i: Int): Int {
            // Multiplies, rotates left by 15 bits and multiplies again; Int overflow wraps
            // silently, which this mixing depends on.
            return Integer.rotateLeft(i * -862048943, 15) * 461845907
        }

        @JvmStatic
        fun isNotContinuationByte(b: Byte) = b >= -0x40

        @JvmStatic
        fun equalsNullable(first: Any?, second: Any?): Boolean {
            // Identical references, including two nulls, are equal; a null first with a different
            // second gives false; otherwise first.equals(second) decides.
            return if (first === second) true else (first ?: return false) == second
        }

        @JvmStatic
        fun invokeObjectMethod(target: ScriptObject, reference: Value, evaluator: Evaluator, args: List<Any?>): Value {
            // The reference must be a NameReference, or the cast throws ClassCastException.
            val nameReference: NameReference = reference as NameReference
            // A member the object really has takes precedence, even one named hasOwnProperty; it
            // must be a ScriptFunction and is given the arguments unevaluated.
            if (target.has(nameReference.name)) {
                val member: Value = target.get(nameReference.name)
                if (member !is ScriptFunction) {
                    throw IllegalArgumentException(String.format("%s is not a function", nameReference.name))
                }
                return member.call(evaluator, args)
            }
            // Without such a member, the only supported call is hasOwnProperty; any other name
            // throws.
            if ("hasOwnProperty" != nameReference.name) {
                throw IllegalArgumentException(String.format("Object has no function %s", nameReference.name))
            }
            // Checks the arguments against a count of 1, then evaluates the first one to a string
            // and tests whether the object has a member of that name.
            ArgumentChecks.checkCount("hasOwnProperty", 1, args)
            return if (target.has(
                    evaluator.evaluate(args[0] as Value).asString())) {
                Value.TRUE
            } else Value.FALSE
        }

        @JvmStatic
        fun runCoroutine(scope: Scope, block: BinaryFunction<Any?, Any?, Any?>): Deferred<*> {
            val emptyContext = EmptyCoroutineContext
            val scopeContext: CoroutineContext = (scope as ContextScope).context
            // Folds the scope context with CopyableCheck; if no element needs copying, the scope
            // context is used as it is.
            val hasCopyableElements = scopeContext.fold(false, CopyableCheck.INSTANCE) as Boolean
            val addedHasCopyableElements = false
            val combined: CoroutineContext
            if (!hasCopyableElements && !addedHasCopyableElements) {
                combined = scopeContext.plus(emptyContext)
            } else {
                val leftover = ObjectRef<CoroutineContext>()
                leftover.element = emptyContext
                // CopyingFolder rebuilds the context through the fold and shares leftover through
                // an ObjectRef; whatever is left there is added to the folded result.
                val folded: CoroutineContext = scopeContext.fold(emptyContext, CopyingFolder(leftover))
                if (addedHasCopyableElements) {
                    leftover.element = leftover.element.fold(emptyContext, CopyFolder.INSTANCE)
                }
                combined = folded.plus(leftover.element)
            }
            // When debugging is on, each launch takes the next value of the shared counter as its
            // CoroutineId.
            val withId: CoroutineContext = if (DebugSettings.enabled) {
                combined.plus(CoroutineId(DebugSettings.idCounter.incrementAndGet()))
            } else {
                combined
            }
            val defaultDispatcher: DefaultDispatcher = DispatcherRegistry.defaultDispatcher
            val coroutineContext: CoroutineContext =
                if (combined !== defaultDispatcher && combined.get(ContinuationInterceptor.Key) == null) {
                    withId.plus(defaultDispatcher)
                } else {
                    withId
                }
            val coroutine = DeferredJob<Any?>(coroutineContext, true)

            // The start behaviour is chosen by StartModes.ordinal(1); a value outside 0 to 3
            // throws NoWhenBranchMatchedException.
            when (StartModes.ordinal(1)) {
                0 ->
                    try {
                        // Starts the block through its interceptor by a cancellable resume; if
                        // starting throws, the job is completed with that exception and the
                        // exception is rethrown.
                        CancellableResume.resume(Starts.create(block, coroutine, coroutine).intercepted(), null)
                    } catch (exception: Throwable) {
                        coroutine.resumeWithException(exception)
                        throw exception
                    }
                // Mode 1 leaves the job unstarted.
                1 -> {}
                // Resumes the intercepted block with Unit directly, with no cancellation check
                // before it starts.
                2 -> Starts.create(block, coroutine, coroutine).intercepted().resume(UnitValue)
                3 -> {
                    val result: Any? = try {
                        // Runs the block at once on the calling thread, with the job's context
                        // installed in ThreadContexts and restored in the finally block, even when
                        // the block throws.
                        val threadContext = coroutine.context
                        val previous = ThreadContexts.update(threadContext, null)
                        try {
                            block.invoke(coroutine, coroutine)
                        } finally {
                            ThreadContexts.restore(threadContext, previous)
                        }
                    } catch (exception: Throwable) {
                        // A synchronous failure completes the job exceptionally and returns it
                        // instead of throwing.
                        coroutine.resumeWithException(exception)
                        return coroutine
                    }
                    // COROUTINE_SUSPENDED means the block will resume the job later; any other
                    // result is an immediate completion and is passed to resumeWith.
                    if (result !== COROUTINE_SUSPENDED) {
                        coroutine.resumeWith(result)
                    }
                }
                else -> throw NoBranchMatchedException()
            }

            return coroutine
        }

        @JvmStatic
        fun getAudioSources(): List<SettingItem> {
            // Built on the first call only; later calls return the same list, with labels looked
            // up at that first call.
            if (audioSourceCache == null) {
                val list = ArrayList<SettingItem>()
                audioSourceCache = list
                list.add(SettingItem("audio_src_default", Analytics.getString(R.string.setting_item_list_audio_source_the_device)))
                list.add(SettingItem("audio_src_mic", Analytics.getString(R.string.setting_item_list_audio_source_external_bluetooth)))
            }
            return audioSourceCache!!
        }

        @JvmStatic
        val adjustParams: List<ParamItem>
            get() {
                if (adjustParamCache == null) {
                    val list = ArrayList<ParamItem>()
                    adjustParamCache = list

                    // Entries are added in this fixed order, and the ids do not follow that order.
                    // The last two arguments are a label and a drawable, and zero is passed as the
                    // drawable for the motion and dispersion entries.
                    list.add(ParamItem(0L, Analytics.getString(R.string.edit_adjust_param_name_brightness), R.drawable.selector_photo_tab_btn_brightness))
                    list.add(ParamItem(1L, Analytics.getString(R.string.edit_adjust_param_name_contrast), R.drawable.selector_photo_tab_btn_contrast))
                    list.add(ParamItem(36L, Analytics.getString(R.string.edit_adjust_param_name_clarity), R.drawable.selector_photo_tab_btn_clarity))
                    list.add(ParamItem(4L, Analytics.getString(R.string.edit_adjust_param_name_sharpen), R.drawable.selector_photo_tab_btn_sharpen))
                    list.add(ParamItem(3L, Analytics.getString(R.string.edit_adjust_param_name_saturation), R.drawable.selector_photo_tab_btn_saturation))
                    list.add(ParamItem(19L, Analytics.getString(R.string.edit_adjust_param_name_vibrance), R.drawable.selector_photo_tab_btn_vibrance))
                    list.add(ParamItem(9L, Analytics.getString(R.string.edit_adjust_param_name_highlight), R.drawable.selector_photo_tab_btn_highlight))
                    list.add(ParamItem(8L, Analytics.getString(R.string.edit_adjust_param_name_shadow), R.drawable.selector_photo_tab_btn_shadow))
                    list.add(ParamItem(11L, Analytics.getString(R.string.edit_adjust_param_name_ambiance), R.drawable.selector_photo_tab_btn_ambiance))
                    list.add(ParamItem(12L, Analytics.getString(R.string.edit_adjust_param_name_grain), R.drawable.selector_photo_tab_btn_grain))
                    list.add(ParamItem(6L, Analytics.getString(R.string.edit_adjust_param_name_vignette), R.drawable.selector_photo_tab_btn_vignetting))
                    list.add(ParamItem(7L, Analytics.getString(R.string.edit_adjust_param_name_fade), R.drawable.selector_photo_tab_btn_fade))
                    list.add(ParamItem(24L, Analytics.getString(R.string.edit_adjust_param_name_motion_distance), 0))
                    list.add(ParamItem(25L, Analytics.getString(R.string.edit_adjust_param_name_motion_enhance), 0))
                    list.add(ParamItem(23L, Analytics.getString(R.string.edit_adjust_param_name_motion_angle), 0))
                    list.add(ParamItem(26L, Analytics.getString(R.string.edit_adjust_param_name_dispersion_radius), 0))
                    list.add(ParamItem(27L, Analytics.getString(R.string.edit_adjust_param_name_dispersion_strength), 0))
                    // Ids 28 and 29 are added with only an id, with no label or drawable given
                    // here.
                    list.add(ParamItem(28L))
                    list.add(ParamItem(29L))
                    list.add(ParamItem(10L, Analytics.getString(R.string.edit_adjust_param_name_wb_temp), R.drawable.selector_photo_tab_btn_temp))
                    list.add(ParamItem(2L, Analytics.getString(R.string.edit_adjust_param_name_wb_tint), R.drawable.selector_photo_tab_btn_tint))
                }
                return adjustParamCache!!
            }

        @JvmStatic
        fun findAdjustParam(value: Long): ParamItem? {
            // A linear search that returns the first entry whose paramId matches, or null; calling
            // it also builds the list when it is not built yet.
            for (item in adjustParams) {
                if (item.paramId == value) {
                    return item
                }
            }
            return null
        }

        // Last value of the progression from lastValue towards tempStart with step tempStep.
        @JvmStatic
        fun alignToStep(lastValue: Int, tempStart: Int, tempStep: Int): Int {
            var result = tempStart
            // With a positive step and lastValue at or above tempStart, tempStart is returned
            // unchanged.
            if (tempStep > 0) {
                if (lastValue < result) {
                    val endRemainder = result % tempStep
                    val endMod = if (endRemainder < 0) endRemainder + tempStep else endRemainder
                    val startRemainder = lastValue % tempStep
                    // Each remainder is made non-negative because Kotlin % keeps the sign of the
                    // dividend. Example with lastValue 2, tempStart 10, step 3: the remainders are
                    // 1 and 2, the difference is -1, which becomes 2, so the result is 10 - 2 = 8,
                    // the last of 2, 5, 8.
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + tempStep else startRemainder)) % tempStep
                    result -= if (difference < 0) difference + tempStep else difference
                }
            } else {
                if (tempStep >= 0) {
                    // A zero step throws; only negative steps reach the branch below.
                    throw IllegalArgumentException("Step is zero.")
                }
                if (lastValue > result) {
                    val negatedStep = -tempStep
                    val startRemainder = lastValue % negatedStep
                    val startMod = if (startRemainder < 0) startRemainder + negatedStep else startRemainder
                    val endRemainder = result % negatedStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + negatedStep else endRemainder)) % negatedStep
                    // Mirror of the positive case. Example with lastValue 10, tempStart 2, step
                    // -3: negatedStep is 3, the remainders are 1 and 2, the difference is -1,
                    // which becomes 2, so the result is 2 + 2 = 4, the last of 10, 7, 4.
                    result += if (difference < 0) difference + negatedStep else difference
                }
            }
            return result
        }
    }
}
