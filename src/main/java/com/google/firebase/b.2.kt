package com.google.firebase

import kotlinx.coroutines.channels.v

/**
 * The rest of [b]'s companion: functions that nothing in the tree calls. a and b wait for classes
 * named nowhere else (de.pellatec.truth.t1, s1 and p, com.google.firebase.sessions.C), so what they
 * do can't be read from any caller; k builds kotlin-reflect's MemberSignature, whose factories
 * that library keeps to itself. Kept out of the build; they move back into b.kt once they can
 * compile.
 */
abstract class b {
	companion object {
		@JvmStatic
		fun a(flow: kotlinx.coroutines.flow.i): com.google.firebase.sessions.C {
			val transform = de.pellatec.truth.t1(3, null)
			return com.google.firebase.sessions.C(flow, transform, 1)
		}

		@JvmStatic
		fun b(channel: v, block: kotlin.jvm.functions.a, continuation: kotlin.coroutines.g): Any? {
			val result = kotlinx.coroutines.channels.ProduceKt.awaitClose(channel, de.pellatec.truth.s1(0, block, de.pellatec.truth.p.l), continuation)
			return if (result !== kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED) kotlin.x.a else result
		}

		@JvmStatic
		fun k(
			signature: kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
		): kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature {
			return when (signature) {
				is kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature.Method ->
					kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature.Companion.fromMethodNameAndDesc(signature.name, signature.desc)
				is kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature.Field ->
					kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature.Companion.fromFieldNameAndDesc(signature.name, signature.desc)
				else -> throw NoWhenBranchMatchedException()
			}
		}
	}
}
