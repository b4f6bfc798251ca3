package com.skydoves.balloon;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.reflect.I;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public final class k {

  public int a;
  public int b;
  public int e;
  public int d_3;

  public int c;

  public final Object f;

  public Object g;

  public Serializable h;

  /**
   * Sizes use the system display metrics, not the context's. At density 3.0, 28dp and 8dp give
   * 84.0 and 24.0 before I.t.
   */
  public k(Context context) {
    this.f = context;
    this.a = 1;
    int size = 28;

    this.b = I.t((float) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) size, Resources.getSystem().getDisplayMetrics()));
    this.c = I.t((float) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) size, Resources.getSystem().getDisplayMetrics()));
    this.d_3 = I.t((float) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 8, Resources.getSystem().getDisplayMetrics()));

    this.e = -1;
    this.h = "";
  }

  /**
   * The table fills from the end: c starts at the last of 8 slots, with d_3 entries totalling e
   * bytes.
   */
  public k(io.grpc.okhttp.internal.framed.e source) {
    f = new ArrayList<>();
    h = new io.grpc.okhttp.internal.framed.c[8];
    this.c = 7;
    this.d_3 = 0;
    this.e = 0;
    this.a = 4096;
    this.b = 4096;
    this.g = Okio.buffer(source);
  }

  /**
   * Evict headers from the table in order to gain some spare slots or aquire space.
   */
  public int a(int bytesToRecover) {
    // The oldest entries sit at the highest indices and go first. A request of zero or less evicts
    // nothing.
    int evictedCount = 0;
    if (bytesToRecover > 0) {
      // determine how many headers need to be evicted.
      for (int j = ((io.grpc.okhttp.internal.framed.c[]) this.h).length - 1;
           j >= c && bytesToRecover > 0; j--) {
        bytesToRecover -= ((io.grpc.okhttp.internal.framed.c[]) this.h)[j].c;
        e -= ((io.grpc.okhttp.internal.framed.c[]) this.h)[j].c;
        d_3--;
        evictedCount++;
      }
      // Example: with c=4, three entries and two evicted, slot 5 moves to 7, d_3 becomes 1 and c
      // becomes 6.
      System
          .arraycopy(((io.grpc.okhttp.internal.framed.c[]) this.h), c + 1,
                  ((io.grpc.okhttp.internal.framed.c[]) this.h), c + 1
                  + evictedCount, d_3);
      c += evictedCount;
    }
    return evictedCount;
  }

  /** Looks up an entry of the static or dynamic header table by index. */
  public ByteString b(int index) throws IOException {
    if (index >= 0 && index <= io.grpc.okhttp.internal.framed.d.b.length - 1) {
      return io.grpc.okhttp.internal.framed.d.b[index].a;
    }

    // With S static entries, index S lands on slot c+1, which holds the newest entry.
    int dynamicTableIndex = c + 1 + (index - io.grpc.okhttp.internal.framed.d.b.length);
    if (dynamicTableIndex >= 0 && dynamicTableIndex < ((io.grpc.okhttp.internal.framed.c[]) this.h).length) {
      return ((io.grpc.okhttp.internal.framed.c[]) this.h)[dynamicTableIndex].a;

    } else {
      throw new IOException("Header index too large " + (index + 1));
    }
  }

  /**
   * Inserts a new entry to the dynamic table.
   */
  public void c(io.grpc.okhttp.internal.framed.c entry) {
    ((ArrayList) f).add(entry);

    // The entry joins f even when it is too large to keep; such an entry empties the table.
    int delta = entry.c;
    if (delta > b) {
      // This entry is too large.
      Arrays.fill(((io.grpc.okhttp.internal.framed.c[]) this.h), null);
      c = ((io.grpc.okhttp.internal.framed.c[]) this.h).length - 1;
      d_3 = 0;
      e = 0;

    } else {
      // Evict headers to the needed amount of slots.
      // There may not be enough bytes.
      int bytesToRecover = (e + delta) - b;
      a(bytesToRecover);

      // Assign the slot of the new entry.
      if (d_3 + 1 > ((io.grpc.okhttp.internal.framed.c[]) this.h).length) {
        // Old entries fill the upper half so they keep their order. Eight slots become 16, with
        // entries at 8 to 15 and c at 7.
        io.grpc.okhttp.internal.framed.c[] doubled =
            new io.grpc.okhttp.internal.framed.c[((io.grpc.okhttp.internal.framed.c[]) this.h).length * 2];
        System.arraycopy(((io.grpc.okhttp.internal.framed.c[]) this.h), 0, doubled,
                ((io.grpc.okhttp.internal.framed.c[]) this.h).length,
                ((io.grpc.okhttp.internal.framed.c[]) this.h).length);
        c = ((io.grpc.okhttp.internal.framed.c[]) this.h).length - 1;
        h = doubled;
      }
      // The newest entry is always at c+1.
      int index = c--;
      ((io.grpc.okhttp.internal.framed.c[]) this.h)[index] = entry;
      d_3++;

      // Update the dynamic table byte count.
      e += delta;
    }
  }


  public ByteString d() throws IOException {
    int firstByte = ((BufferedSource) g).readByte() & 0xff;
    boolean huffmanDecode = (firstByte & 0x80) == 0x80; // 1NNNNNNN
    int length = e(firstByte, 0x7f); // LLLLLLL
    if (length < 0) {
      throw new IOException("Invalid HPACK string length " + length);
    }

    if (huffmanDecode) {
      io.grpc.okhttp.internal.framed.j huffman = io.grpc.okhttp.internal.framed.j.d;
      byte[] encoded = ((BufferedSource) g).readByteArray(length);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      androidx.constraintlayout.widget.g root = huffman.a;
      androidx.constraintlayout.widget.g node = root;
      int current = 0;
      int nbits = 0;
      for (int i = 0; i < encoded.length; i++) {
        // Only the low nbits are unread. Since nbits stays below 16, any bits shifted out of the
        // int are already spent.
        current = (current << 8) | (encoded[i] & 0xff);
        nbits += 8;
        while (nbits >= 8) {
          node = ((androidx.constraintlayout.widget.g[]) node.f)[(current >>> (nbits - 8)) & 0xff];
          if (node.f == null) {
            // Leaf node: emit its symbol and restart from the root.
            out.write(node.c);
            nbits -= node.d;
            node = root;
          } else {
            nbits -= 8;
          }
        }
      }
      // Decode the remaining bits that do not fill a whole byte.
      while (nbits > 0) {
        androidx.constraintlayout.widget.g leaf =
            ((androidx.constraintlayout.widget.g[]) node.f)[(current << (8 - nbits)) & 0xff];
        if (leaf.f != null || leaf.d > nbits) {
          break;
        }
        out.write(leaf.c);
        nbits -= leaf.d;
        node = root;
      }
      return ByteString.of(out.toByteArray());
    } else {
      return ((BufferedSource) g).readByteString(length);
    }
  }

  /**
   * Reads an HPACK integer with a given beginning number of bits.
   *
   * @param firstByte the first byte of the integer.
   * @param prefixMask a bitmask for calculating the integer.
   * @return the resulting integer value.
   */
  public int e(int firstByte, int prefixMask) throws IOException {
    int prefix = firstByte & prefixMask;
    if (prefix < prefixMask) {
      return prefix; // This was a single byte value.
    }

    // This is a multibyte value. Read 7 bits at a time.
    int result = prefixMask;
    int shift = 0;
    while (true) {
      int b = ((BufferedSource) g).readByte() & 0xff;
      // A sixth continuation byte is rejected.
      if (shift > 28) {
        throw new IOException("HPACK integer too large");
      }
      // With a 5-bit prefix: the prefix gives 31, then 0x9A adds 26 and 0x0A adds 1280, giving
      // 1337.
      long increment = (long) (b & 0x7f) << shift;
      if (increment > Integer.MAX_VALUE - result) {
        throw new IOException("HPACK integer too large");
      }
      result += (int) increment;
      if ((b & 0x80) != 0) { // Equivalent to (b >= 128) since b is unsigned.
        shift += 7;
      } else {
        break; // Last byte.
      }
    }
    return result;
  }
}
