/*
 * Reports the name "round_robin", the number 5 and true, creates a new v around each helper passed
 * to d, and answers any raw config map with a d0 holding "no service config".
 */
package io.grpc.util;

import io.grpc.M;
import io.grpc.N;
import io.grpc.d0;

import java.util.Map;

/**
 * The provider for the "round_robin" balancing policy.
 */
public final class w extends N {

  public static final int a = 0;

  @Override
  public boolean c() {
    return true;
  }

  @Override
  public int b() {
    return 5;
  }

  @Override
  public String a() {
    return "round_robin";
  }

  @Override
  public final M d(io.grpc.e helper) {
    return new v(helper);
  }

  @Override
  public d0 e(Map rawLoadBalancingPolicyConfig) {
    return new d0("no service config");
  }
}
