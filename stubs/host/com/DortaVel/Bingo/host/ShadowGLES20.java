// Stand-in for the GPU (test host only): GL object names from a counter, shaders always compile and link, no extensions.
package com.DortaVel.Bingo.host;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {

    private static int lastName = 0;

    private static void names(int n, int[] out, int offset) {
        for (int i = 0; i < n; i++) out[offset + i] = ++lastName;
    }

    private static void names(int n, IntBuffer out) {
        for (int i = 0; i < n; i++) out.put(out.position() + i, ++lastName);
    }

    @Implementation protected static void glGenTextures(int n, int[] t, int offset) { names(n, t, offset); }
    @Implementation protected static void glGenTextures(int n, IntBuffer t) { names(n, t); }
    @Implementation protected static void glGenBuffers(int n, int[] b, int offset) { names(n, b, offset); }
    @Implementation protected static void glGenBuffers(int n, IntBuffer b) { names(n, b); }
    @Implementation protected static void glGenFramebuffers(int n, int[] f, int offset) { names(n, f, offset); }
    @Implementation protected static void glGenFramebuffers(int n, IntBuffer f) { names(n, f); }
    @Implementation protected static int glCreateShader(int type) { return ++lastName; }
    @Implementation protected static int glCreateProgram() { return ++lastName; }

    /**
     * Unlike a real driver, which reports whether the shader actually compiled or linked, this
     * gives 1 for both statuses and 0 for any other parameter.
     */
    private static int status(int pname) {
        return pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? 1 : 0;
    }

    @Implementation protected static void glGetShaderiv(int shader, int pname, int[] p, int offset) { p[offset] = status(pname); }
    @Implementation protected static void glGetShaderiv(int shader, int pname, IntBuffer p) { p.put(p.position(), status(pname)); }
    @Implementation protected static void glGetProgramiv(int program, int pname, int[] p, int offset) { p[offset] = status(pname); }
    @Implementation protected static void glGetProgramiv(int program, int pname, IntBuffer p) { p.put(p.position(), status(pname)); }

    /**
     * Any other limit reads as 0 here, where a real device reports its own value.
     */
    private static int size(int pname) {
        return pname == GLES20.GL_MAX_TEXTURE_SIZE || pname == GLES20.GL_MAX_RENDERBUFFER_SIZE ? 4096 : 0;
    }

    @Implementation protected static void glGetIntegerv(int pname, int[] p, int offset) { p[offset] = size(pname); }
    @Implementation protected static void glGetIntegerv(int pname, IntBuffer p) { p.put(p.position(), size(pname)); }
    @Implementation protected static String glGetString(int name) { return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0"; }
}
