/*
 * Each case index picks one conversion of value, with receiver and payload cast to the types that
 * case expects; handing one case's arguments to another throws ClassCastException. Cases 1 and 3
 * act through side effects and return Unit, while 2, 15, 16 and 19 return a nullable result. Case
 * 14 returns a collection, 17 a qualifier and 18 a Boolean. Several cases return from inside loops
 * or checks, so the value at the end of a branch is only its fall-through answer.
 */
package androidx.lifecycle

import com.cyleren.DeserializationComponents
import de.pellatec.truth.IndexedFunction
import io.cyvonex.geolocation.data.db.ClassLoading
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * The cases of j0 that work on libraries' internals, moved here so that j0 builds without them:
 * navigation's options builder and back stack (1, 2; the main activity's back press, 8, is j0's
 * again), a concurrent future's completer (3), kotlin-reflect's descriptors (14 to 19) and, for any other
 * caseIndex, the removal of payload from receiver.d's pending callbacks.
 */
class InternalsLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Case 8 and any index not listed reach the last branch, where receiver and payload are
        // cast without checks, so arguments meant for another case throw ClassCastException there.
        return when (caseIndex) {
            1 -> {
                val optionsBuilder = value as androidx.navigation.K
                val animations = optionsBuilder.a
                // The four fields are reset before the type check, so they change for every
                // destination, even one that is not an F and gets nothing else.
                animations.b = 0
                animations.c = 0
                animations.d = -1
                animations.e = -1
                val destination = receiver as androidx.navigation.C
                if (destination is androidx.navigation.F) {
                    val navController = payload as androidx.navigation.H
                    // Nothing to pop when the current parent lies in this graph's hierarchy
                    for (ancestor in generateSequence(destination, androidx.navigation.c.m)) {
                        // h() is called again for each ancestor; the first ancestor equal to its c
                        // returns Unit at once and leaves d and e untouched.
                        val current = navController.h()
                        if (ancestor == current?.c) {
                            return Unit
                        }
                    }
                    // Reached only when no ancestor in the chain matched.
                    optionsBuilder.d = com.facebook.appevents.iap.m.m(navController.j()).j_2
                    optionsBuilder.e = true
                }
                Unit
            }
            2 -> {
                val entry = value as androidx.navigation.k
                val destination = entry.c as? androidx.navigation.C
                var result: Any? = null
                // A destination that is not a C, or a null one, gives null without calling the
                // navigator; a null from navigator.c also gives null.
                if (destination != null) {
                    val args = entry.a()
                    val navOptions = payload as androidx.navigation.J?
                    @Suppress("UNCHECKED_CAST")
                    val navigator = receiver as androidx.navigation.U<androidx.navigation.C>
                    val navigated = navigator.c(destination, args, navOptions)
                    if (navigated != null) {
                        // The same destination back means the entry is returned unchanged; a
                        // different one gets arguments from navigated.b and a new result from
                        // io.valnetra.c.s built with the navigator state's h.
                        result = if (navigated == destination) {
                            entry
                        } else {
                            val state = navigator.b()
                            val navigatedArgs = navigated.b(entry.a())
                            val controller = state.h
                            io.valnetra.c.s(controller.a, navigated, navigatedArgs, controller.k(), controller.p)
                        }
                    }
                }
                result
            }
            3 -> {
                val error = value as Throwable?
                @Suppress("UNCHECKED_CAST")
                val completer = receiver as androidx.concurrent.futures.i<Any?>
                // A null error hands payload's c() to completer.a; any error sets d to true first.
                if (error != null) {
                    if (error is CancellationException) {
                        completer.d = true
                        val future = completer.b
                        // a, b and c are cleared only when b exists and cancel(true) returns true;
                        // a false return leaves all three in place while d stays true.
                        if (future != null && future.c.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        // A non-cancellation error follows the same steps with c.i(error) in place
                        // of cancel.
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.c.i(error)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    completer.a((payload as kotlinx.coroutines.K<*>).c())
                }
                Unit
            }
            // Case 8 (the main activity's back press) is j0's again.
            14 -> {
                // When the property's own name matches, its one-element list (listOf) is
                // returned. Otherwise the results of p_2.w and p_2.v for the name are combined,
                // with w first.
                val accessorName = value as kotlin.reflect.jvm.internal.impl.name.f
                val property = receiver as kotlin.reflect.jvm.internal.impl.descriptors.impl.Q
                if (property.name == accessorName) {
                    listOf(property) as Collection<*>
                } else {
                    val scope = payload as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.p_2
                    // p_2.v is evaluated before p_2.w, the reverse of their order in the combined
                    // result.
                    val fromProperties = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.p_2.v(scope, accessorName)
                    kotlin.collections.n.t0(
                        kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.p_2.w(scope, accessorName),
                        fromProperties
                    )
                }
            }
            15 -> {
                val name = value as kotlin.reflect.jvm.internal.impl.name.f
                val scope = receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.p_2
                // The name is tried against three sources in order: the set from r, then the set
                // from s, then the map from t_2; the first that holds it decides, and a name in
                // none of them gives null.
                val isNestedClass = (scope.r.invoke() as Set<*>).contains(name)
                val context = payload as androidx.core.provider.d
                val owner = scope.n_2
                var result: Any? = null
                if (isNestedClass) {
                    val classFinder = (context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).b
                    // owner must give a non-null value from d.f or the !! throws
                    // NullPointerException; binaryName is packageName.b() and relativeName joined
                    // by '.', or relativeName alone when packageName.d() is true, so package a.b
                    // with relative name X gives a.b.X.
                    val nestedId = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.d.f(owner)!!.d(name)
                    val packageName = nestedId.g()
                    val relativeName = kotlin.text.u.R(nestedId.h().b(), '.', '$')
                    val binaryName = if (!packageName.d()) packageName.b() + "." + relativeName else relativeName
                    val loaded = ClassLoading.tryLoadClass(classFinder.c_3 as ClassLoader, binaryName)
                    val javaClass = if (loaded != null) {
                        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.o(loaded)
                    } else {
                        null
                    }
                    // A class that fails to load leaves result null for this name.
                    if (javaClass != null) {
                        result = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.j(context, owner, javaClass, null)
                    }
                } else if ((scope.s.invoke() as Set<*>).contains(name)) {
                    val generated = kotlin.collections.builders.b<Any?>()
                    ((context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).x
                            as kotlin.reflect.jvm.internal.impl.resolve.jvm.a_2)
                        .c(context, owner, name, generated)
                    val built = com.facebook.appevents.i.e(generated)
                    // d() of 0 keeps null, 1 takes the element from n.y0 as the result, and any
                    // other value throws IllegalStateException naming the built list.
                    when (built.d()) {
                        0 -> {}
                        1 -> result = kotlin.collections.n.y0(built) as kotlin.reflect.jvm.internal.impl.descriptors.e
                        else -> error("Multiple classes with same name are generated: $built")
                    }
                } else {
                    // Only a name present in the t_2 map builds a result here, from the scope's
                    // n_2, the storage manager, the field's annotations and its source.
                    val field = (scope.t_2.invoke() as Map<*, *>)[name]
                            as kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.u?
                    if (field != null) {
                        val storageManager = (context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).a
                        val initializer = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.o(scope, 2)
                        val lockedStorage = storageManager as kotlin.reflect.jvm.internal.impl.storage.l
                        val enumEntries = kotlin.reflect.jvm.internal.impl.storage.i(lockedStorage, initializer)
                        val components = context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2
                        val componentsStorage = components.a
                        val annotations = com.facebook.appevents.n.v(context, field)
                        val source = components.j.c(field)
                        result = kotlin.reflect.jvm.internal.impl.descriptors.impl.v.E(
                            componentsStorage, scope.n_2, name, enumEntries, annotations, source
                        )
                    }
                }
                result
            }
            16 -> {
                val request = value as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.s
                val packageScope = receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.w
                val classId = kotlin.reflect.jvm.internal.impl.name.b(packageScope.o.h, request.a)
                val context = payload as androidx.core.provider.d
                val scopeContext = packageScope.b_3
                // With a Java class in the request, the binary class is found by loading that
                // class by name and passing it to kotlin.reflect.I.g; without one, finder.o is
                // asked for classId. Either route can leave lookup null.
                var javaClass = request.b
                val lookup: io.grpc.internal.i?
                if (javaClass != null) {
                    val finder = (context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).c
                    // The deserialization configuration is read but not needed by this lookup
                    (scopeContext.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).d_3.c().c
                            as kotlin.reflect.jvm.internal.impl.serialization.deserialization.i
                    val loaded = ClassLoading.tryLoadClass(finder.c as ClassLoader, javaClass.c().b())
                    lookup = if (loaded != null) {
                        val binaryClass = kotlin.reflect.I.g(loaded)
                        if (binaryClass != null) io.grpc.internal.i(binaryClass, 5) else null
                    } else {
                        null
                    }
                } else {
                    val finder = (context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).c
                    // The deserialization configuration is read but not needed by this lookup
                    (scopeContext.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).d_3.c().c
                            as kotlin.reflect.jvm.internal.impl.serialization.deserialization.i
                    lookup = finder.o(classId, kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.f.g)
                }
                // lookup's c must be a b or null; a null binaryClass leaves binaryClassId null,
                // which passes the check below.
                val binaryClass = lookup?.c as kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.b?
                val binaryClassId = if (binaryClass != null) {
                    kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.d.a(binaryClass.a)
                } else {
                    null
                }
                var result: Any? = null
                // Only top-level, non-local classes are resolved from this package scope
                if (binaryClassId == null || binaryClassId.b.e().d() && !binaryClassId.c_3) {
                    // lookupResult starts as u.f and becomes t when a descriptor is built, or v.f
                    // when the header kind is not CLASS; a CLASS header whose data or descriptor
                    // is null stays u.f.
                    var lookupResult: com.facebook.appevents.codeless.j =
                        kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.u.f
                    if (binaryClass != null) {
                        if ((binaryClass.b.d as kotlin.reflect.jvm.internal.impl.load.kotlin.header.a_2)
                            == kotlin.reflect.jvm.internal.impl.load.kotlin.header.a_2.CLASS
                        ) {
                            val resolver = (scopeContext.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).d_3
                            val classData = resolver.f(binaryClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                val components = resolver.c()
                                val descriptorId = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.d.a(binaryClass.a)
                                (components.classDeserializer as kotlin.reflect.jvm.internal.impl.serialization.deserialization.g)
                                    .a(descriptorId, classData)
                            }
                            if (descriptor != null) {
                                lookupResult = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.t(descriptor)
                            }
                        } else {
                            lookupResult = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.v.f
                        }
                    }
                    // A t yields its f and a v yields null; only u goes on to the Java class
                    // route, and any other type throws NoWhenBranchMatchedException.
                    if (lookupResult is kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.t) {
                        result = lookupResult.f
                    } else if (lookupResult !is kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.v) {
                        if (lookupResult !is kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.u) {
                            throw NoWhenBranchMatchedException()
                        }
                        // With no Java class from the request, one is loaded by binary name the
                        // same way as in case 15.
                        if (javaClass == null) {
                            val classFinder = (context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).b
                            val packageName = classId.g()
                            val relativeName = kotlin.text.u.R(classId.h().b(), '.', '$')
                            val binaryName = if (!packageName.d()) packageName.b() + "." + relativeName else relativeName
                            val loaded = ClassLoading.tryLoadClass(classFinder.c_3 as ClassLoader, binaryName)
                            javaClass = if (loaded != null) {
                                kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.o(loaded)
                            } else {
                                null
                            }
                        }
                        val candidate = javaClass
                        val outerName = candidate?.c()
                        // A result is built only for a loaded class whose c() is non-null, not
                        // d(), and whose e() equals this package fragment's h; every other class
                        // gives null.
                        if (candidate != null && outerName != null && !outerName.d()) {
                            val packageFragment = packageScope.o
                            if (outerName.e() == packageFragment.h) {
                                result = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.j(
                                    context, packageFragment, candidate, null
                                )
                            }
                        }
                    }
                }
                result
            }
            17 -> {
                // qualifiers.a is tried first. When qualifiers is null or has no entry, an index
                // from 0 to the array's last slot reads payload's array, and any other index gives
                // d.e. With a three-element array and no entry, index 2 returns the third element
                // while index 3 or -1 returns d.e.
                val index = (value as Number).toInt()
                val qualifiers = receiver as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.o?
                val byIndex = qualifiers?.a?.get(index)
                        as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.d?
                if (byIndex != null) {
                    return byIndex
                }
                if (index >= 0) {
                    @Suppress("UNCHECKED_CAST")
                    val defaults = payload as Array<kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.d>
                    if (index <= defaults.size - 1) {
                        return defaults[index]
                    }
                }
                kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.d.e
            }
            18 -> {
                val type = (payload as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a_2).a
                val resolver = receiver as io.reactivex.internal.operators.observable.H
                val annotation = value as kotlin.reflect.jvm.internal.impl.descriptors.annotations.b
                if (annotation is kotlin.reflect.jvm.internal.impl.load.java.descriptors.h) {
                    val possiblyExternal = annotation
                }
                // For an annotation of type f, its g_3 being true or the resolver's g_3 being
                // TYPE_PARAMETER_BOUNDS returns true; other annotations skip both checks.
                val isJavaAnnotation = annotation is kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.f
                val context = resolver.f as androidx.core.provider.d
                if (isJavaAnnotation) {
                    if ((annotation as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.f).g_3) {
                        return true
                    }
                    if ((resolver.g_3 as kotlin.reflect.jvm.internal.impl.load.java.a_2)
                        == kotlin.reflect.jvm.internal.impl.load.java.a_2.TYPE_PARAMETER_BOUNDS
                    ) {
                        return true
                    }
                }
                // With a type whose classifier passes i.r, the annotation's n.t argument decides:
                // a non-empty list returns true if any entry is "TYPE" and false otherwise. A null
                // type, classifier or argument, or an empty list, ends with false.
                if (type != null) {
                    val kotlinType = type as kotlin.reflect.jvm.internal.impl.types.v
                    val classifier = kotlinType.M().b()
                    if (classifier != null && kotlin.reflect.jvm.internal.impl.builtins.i.r(classifier) != null) {
                        val argument = kotlin.reflect.jvm.internal.impl.load.java.c.c(
                            annotation,
                            kotlin.reflect.jvm.internal.impl.builtins.n.t
                        )
                        if (argument != null) {
                            val targets = kotlin.reflect.jvm.internal.impl.load.java.c.a(argument, false)
                            if (!targets.isEmpty()) {
                                for (target in targets) {
                                    // Each entry is cast to String, so a non-String entry throws
                                    // ClassCastException.
                                    if ((target as String) == "TYPE") {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                false
            }
            19 -> {
                val name = value as kotlin.reflect.jvm.internal.impl.name.f
                val enumEntries = receiver as kotlin.reflect.jvm.internal.impl.descriptors.E
                // A name with no entry in b_3 returns null. A found entry goes into
                // IndexedFunction together with the class descriptor, and the result is built from
                // the name, d_3 and the storage manager read from n_2.a.
                val entryProto = (enumEntries.b_3 as LinkedHashMap<*, *>)[name]
                        as kotlin.reflect.jvm.internal.impl.metadata.t?
                if (entryProto != null) {
                    val classDescriptor =
                        payload as kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.h
                    kotlin.reflect.jvm.internal.impl.descriptors.impl.v.E(
                        (classDescriptor.n_2.a as DeserializationComponents).storageManager
                                as kotlin.reflect.jvm.internal.impl.storage.o,
                        classDescriptor,
                        name,
                        enumEntries.d_3 as kotlin.reflect.jvm.internal.impl.storage.i,
                        kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.a_2(
                            (classDescriptor.n_2.a as DeserializationComponents).storageManager
                                    as kotlin.reflect.jvm.internal.impl.storage.o,
                            IndexedFunction(15, classDescriptor, entryProto)
                        ),
                        kotlin.reflect.jvm.internal.impl.descriptors.Q.a
                    )
                } else {
                    null
                }
            }
            else -> {
                (receiver as kotlinx.coroutines.android.b).d.removeCallbacks(payload as Runnable)
                Unit
            }
        }
    }
}
