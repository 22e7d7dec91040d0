package com.pelrivex.waktusolat;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The host's wall clock, a Java agent on the test JVM (pom.xml, surefire's argLine): the app reads
 * the time through System.currentTimeMillis, java.util.Date and Calendar, which Robolectric leaves to
 * the real clock. Here each of those reads (Calendar.getInstance() reads it in the JDK's
 * CalendarProviderImpl) adds the system property {@code host.clock.offset}
 * (milliseconds, 0 when unset), so the start command and the tests can move the app's clock, as the
 * device's clock moves, to the time an alarm is due.
 */
public final class HostClock implements ClassFileTransformer {
    public static final String OFFSET = "host.clock.offset";
    private static final String PROVIDER = "sun/util/locale/provider/CalendarProviderImpl";

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        instrumentation.addTransformer(new HostClock(), true);
        // Calendar.getInstance() takes the time in the JDK's calendar provider, not in GregorianCalendar.
        instrumentation.retransformClasses(java.util.Date.class, java.util.GregorianCalendar.class, Class.forName(PROVIDER.replace('/', '.')));
    }

    /** Sets the clock that the app reads to [millis]. */
    public static void moveTo(long millis) {
        System.setProperty(OFFSET, Long.toString(millis - System.currentTimeMillis()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
        if (name == null || !(name.equals("java/util/Date") || name.equals("java/util/GregorianCalendar") || name.equals(PROVIDER)
                || name.startsWith("com/pelrivex/waktusolat/") || name.startsWith("com/github/msarhan/"))
                || name.startsWith("com/pelrivex/waktusolat/HostClock")) return null;
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, method, desc, signature, exceptions)) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String called, String calledDesc, boolean itf) {
                        super.visitMethodInsn(opcode, owner, called, calledDesc, itf);
                        if (opcode == Opcodes.INVOKESTATIC && owner.equals("java/lang/System") && called.equals("currentTimeMillis")) {
                            super.visitLdcInsn(OFFSET);
                            super.visitInsn(Opcodes.LCONST_0);
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/Long", "getLong", "(Ljava/lang/String;J)Ljava/lang/Long;", false);
                            super.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Long", "longValue", "()J", false);
                            super.visitInsn(Opcodes.LADD);
                        }
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
