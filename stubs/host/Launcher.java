package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for Fabric Loader's part: a Mixin service handing the weaving to the real Mixin library, and a loader
 * that starts a main class with the mod's and stubs' classes woven. Usage: Launcher MAIN_CLASS [ARGS...]
 */
public final class Launcher extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = Launcher.class.getClassLoader();
    private static IMixinTransformerFactory factory;
    private static IConsumer<Phase> phases;
    private static ClassLoader woven;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    record Key(String name) implements IPropertyKey {}

    public static void main(String[] args) throws Throwable {
        loader().loadClass(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }

    /** The class loader that weaves the mixin configs named by fabric.mod.json, made once. */
    public static synchronized ClassLoader loader() throws IOException {
        if (woven != null) return woven;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try (Reader mod = new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"))) {
            for (JsonElement config : JsonParser.parseReader(mod).getAsJsonObject().getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        phases.accept(Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();
        return woven = new ClassLoader(PARENT) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    // Library jars stay with the parent; classes from the class directories are woven here.
                    URL url = PARENT.getResource(name.replace('.', '/') + ".class");
                    // A class found as a file is defined by this loader without first asking the
                    // parent, unlike the parent-first delegation of the default ClassLoader, so
                    // the woven copy wins over the parent's.
                    if (url == null || !"file".equals(url.getProtocol())) return super.loadClass(name, resolve);
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) factory = f;
        super.offer(internal);
    }

    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    public String getName() { return "Launcher"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, PARENT);
    }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return findClass(name, init);
    }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }
    /** The original class bytes from the class path; ClassReader fails on a missing class. */
    public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, flags);
        }
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    public <T> T getProperty(IPropertyKey key, T def) { return (T) properties.getOrDefault(key, def); }
    public String getPropertyString(IPropertyKey key, String def) { return Objects.toString(properties.get(key), def); }
}
