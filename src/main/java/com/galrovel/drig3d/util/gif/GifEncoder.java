package com.galrovel.drig3d.util.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a that loops forever. The logical screen takes the first frame's size.
 * Each frame gets its own colour table of at most 256 colours, made by median cut from that
 * frame's pixels, a graphic control extension holding the frame delay, and LZW image data.
 * Alpha is ignored: frames are written opaque.
 */
public class GifEncoder {
    private static final int MAX_CODES = 4096;
    private static final int HASH_BITS = 13;

    private OutputStream out;
    private boolean screenWritten;
    /** Frame delay in 1/100 s. */
    private int delay;

    // LZW string table: key (prefix << 8 | byte) + 1, so 0 marks an empty slot
    private final int[] hashKeys = new int[1 << HASH_BITS];
    private final int[] hashCodes = new int[1 << HASH_BITS];
    // Bit packing and the current data sub-block
    private int bitBuffer;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockSize;

    /** Example: 15 fps gives a delay of 7/100 s. */
    public void setFrameRate(float fps) {
        if (fps > 0f) {
            delay = Math.round(100f / fps);
        }
    }

    /** Writes the signature. The screen descriptor waits for the first frame's size. */
    public void start(OutputStream os) throws IOException {
        out = os;
        screenWritten = false;
        out.write("GIF89a".getBytes("US-ASCII"));
    }

    /** Returns false when the bitmap is null, start was not called, or writing fails. */
    public boolean addFrame(Bitmap bitmap) {
        if (bitmap == null || out == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            writeFrame(pixels, width, height);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer. A GIF with no frames gets a 0x0 screen. */
    public void finish() throws IOException {
        if (!screenWritten) {
            writeScreen(0, 0);
        }
        out.write(0x3B);
        out.flush();
    }

    private void writeFrame(int[] pixels, int width, int height) throws IOException {
        if (!screenWritten) {
            writeScreen(width, height);
        }
        int[] palette = buildPalette(pixels);
        byte[] indices = mapPixels(pixels, palette);
        int bits = 1;
        while ((1 << bits) < palette.length) {
            bits++;
        }
        // Graphic control extension: no disposal, no transparency, then the delay
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
        writeShort(delay);
        out.write(new byte[]{0, 0});
        // Image descriptor at 0,0 with a local colour table of 2^bits entries
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0x80 | (bits - 1));
        byte[] table = new byte[3 << bits];
        for (int i = 0; i < palette.length; i++) {
            table[i * 3] = (byte) (palette[i] >> 16);
            table[i * 3 + 1] = (byte) (palette[i] >> 8);
            table[i * 3 + 2] = (byte) palette[i];
        }
        out.write(table);
        writeLzw(indices, Math.max(2, bits));
    }

    /** Logical screen descriptor without a global colour table, then the NETSCAPE2.0 loop. */
    private void writeScreen(int width, int height) throws IOException {
        writeShort(width);
        writeShort(height);
        out.write(new byte[]{0x70, 0, 0});
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // Sub-block of 3 bytes: id 1, loop count 0 (forever), then the terminator
        out.write(new byte[]{3, 1, 0, 0, 0});
        screenWritten = true;
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * Median cut: the box with the largest squared spread of its widest channel times its pixel
     * count is sorted along that channel and split near the median, at a change of colour, so one
     * colour never lands in two boxes. A frame of 256 colours or fewer thus keeps its exact colours.
     */
    private static int[] buildPalette(int[] pixels) {
        int n = pixels.length;
        int[] colours = new int[n];
        for (int i = 0; i < n; i++) {
            colours[i] = pixels[i] & 0xFFFFFF;
        }
        int[] start = new int[256];
        int[] end = new int[256];
        int[] spread = new int[256];
        int[] axis = new int[256];
        end[0] = n;
        measure(colours, 0, start, end, spread, axis);
        int boxes = 1;
        while (boxes < 256) {
            int box = -1;
            long best = 0;
            for (int b = 0; b < boxes; b++) {
                long weight = (long) spread[b] * spread[b] * (end[b] - start[b]);
                if (weight > best) {
                    best = weight;
                    box = b;
                }
            }
            if (box < 0) {
                break;
            }
            int s = start[box];
            int e = end[box];
            // Moving the split channel into the top byte lets a plain sort order by it first
            swapChannel(colours, s, e, axis[box]);
            Arrays.sort(colours, s, e);
            swapChannel(colours, s, e, axis[box]);
            int m = (s + e) >>> 1;
            while (m < e && colours[m] == colours[m - 1]) {
                m++;
            }
            if (m == e) {
                m = (s + e) >>> 1;
                while (colours[m] == colours[m - 1]) {
                    m--;
                }
            }
            start[boxes] = m;
            end[boxes] = e;
            end[box] = m;
            measure(colours, box, start, end, spread, axis);
            measure(colours, boxes, start, end, spread, axis);
            boxes++;
        }
        int[] palette = new int[n == 0 ? 1 : boxes];
        for (int b = 0; b < boxes && n > 0; b++) {
            long r = 0, g = 0, bl = 0;
            for (int i = start[b]; i < end[b]; i++) {
                r += (colours[i] >> 16) & 0xFF;
                g += (colours[i] >> 8) & 0xFF;
                bl += colours[i] & 0xFF;
            }
            long count = end[b] - start[b];
            palette[b] = (int) (((r + count / 2) / count) << 16 | ((g + count / 2) / count) << 8 | (bl + count / 2) / count);
        }
        return palette;
    }

    /** Sets the widest channel (0 red, 1 green, 2 blue) of a box and its spread. */
    private static void measure(int[] colours, int box, int[] start, int[] end, int[] spread, int[] axis) {
        int[] min = {255, 255, 255};
        int[] max = {0, 0, 0};
        for (int i = start[box]; i < end[box]; i++) {
            for (int c = 0; c < 3; c++) {
                int v = (colours[i] >> (16 - 8 * c)) & 0xFF;
                min[c] = Math.min(min[c], v);
                max[c] = Math.max(max[c], v);
            }
        }
        spread[box] = 0;
        for (int c = 0; c < 3; c++) {
            if (max[c] - min[c] > spread[box]) {
                spread[box] = max[c] - min[c];
                axis[box] = c;
            }
        }
    }

    /** Swaps the red byte with the given channel's byte; doing it twice restores the colour. */
    private static void swapChannel(int[] colours, int s, int e, int channel) {
        int shift = 16 - 8 * channel;
        for (int i = s; i < e; i++) {
            int x = ((colours[i] >> 16) ^ (colours[i] >> shift)) & 0xFF;
            colours[i] ^= (x << 16) | (x << shift);
        }
    }

    /** Nearest palette entry by squared RGB distance, remembered per colour in a small cache. */
    private static byte[] mapPixels(int[] pixels, int[] palette) {
        int[] cacheKeys = new int[1 << 16];
        byte[] cacheValues = new byte[1 << 16];
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i] & 0xFFFFFF;
            int slot = (c * 0x9E3779B1) >>> 16;
            if (cacheKeys[slot] != c + 1) {
                int best = 0;
                int bestDistance = Integer.MAX_VALUE;
                for (int p = 0; p < palette.length; p++) {
                    int dr = ((c >> 16) & 0xFF) - ((palette[p] >> 16) & 0xFF);
                    int dg = ((c >> 8) & 0xFF) - ((palette[p] >> 8) & 0xFF);
                    int db = (c & 0xFF) - (palette[p] & 0xFF);
                    int distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = p;
                    }
                }
                cacheKeys[slot] = c + 1;
                cacheValues[slot] = (byte) best;
            }
            indices[i] = cacheValues[slot];
        }
        return indices;
    }

    /**
     * Variable-width LZW as GIF reads it: a clear code first, codes one bit wider once the table
     * passes the current width, a clear code when all 4096 codes are used, and an end code.
     */
    private void writeLzw(byte[] indices, int minCodeSize) throws IOException {
        int clearCode = 1 << minCodeSize;
        int endCode = clearCode + 1;
        int nextCode = endCode + 1;
        int codeSize = minCodeSize + 1;
        out.write(minCodeSize);
        bitBuffer = 0;
        bitCount = 0;
        blockSize = 0;
        Arrays.fill(hashKeys, 0);
        writeCode(clearCode, codeSize);
        if (indices.length > 0) {
            int prefix = indices[0] & 0xFF;
            for (int i = 1; i < indices.length; i++) {
                int k = indices[i] & 0xFF;
                int key = ((prefix << 8) | k) + 1;
                int slot = (key * 0x9E3779B1) >>> (32 - HASH_BITS);
                while (hashKeys[slot] != 0 && hashKeys[slot] != key) {
                    slot = (slot + 1) & ((1 << HASH_BITS) - 1);
                }
                if (hashKeys[slot] == key) {
                    prefix = hashCodes[slot];
                    continue;
                }
                writeCode(prefix, codeSize);
                if (nextCode < MAX_CODES) {
                    hashKeys[slot] = key;
                    hashCodes[slot] = nextCode++;
                    if (nextCode > (1 << codeSize) && codeSize < 12) {
                        codeSize++;
                    }
                } else {
                    writeCode(clearCode, codeSize);
                    Arrays.fill(hashKeys, 0);
                    nextCode = endCode + 1;
                    codeSize = minCodeSize + 1;
                }
                prefix = k;
            }
            writeCode(prefix, codeSize);
        }
        writeCode(endCode, codeSize);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xFF);
        }
        if (blockSize > 0) {
            out.write(blockSize);
            out.write(block, 0, blockSize);
        }
        out.write(0);
    }

    /** Packs a code least significant bit first. */
    private void writeCode(int code, int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    /** Buffers image data into sub-blocks of at most 255 bytes, each led by its length. */
    private void writeByte(int b) throws IOException {
        block[blockSize++] = (byte) b;
        if (blockSize == 255) {
            out.write(255);
            out.write(block);
            blockSize = 0;
        }
    }
}
