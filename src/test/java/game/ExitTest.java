/*
 * The test starts main in a child JVM with headless AWT and the resources added to the boot class
 * path, then needs exit code 0 within 60 s. main boots with "--quit" and picks title entry 5. If
 * the process is still alive after 20 s, it ends with code 3, so only the program's own exit can
 * pass.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Exit on the title menu ends the program: the phone runs in a process of its own here. */
public class ExitTest {
    public static void main(String[] args) throws Exception {
        boot("--quit");
        toTitleMenu();
        chooseTitle(5);
        Thread.sleep(20000);
        System.exit(3);
    }

    @Test
    public void exitEndsTheProgram() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Uses the Surefire class path property when set, else java.class.path.
        Process phone = new ProcessBuilder(java, "-Djava.awt.headless=true", "-Xbootclasspath/a:src/main/resources", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                ExitTest.class.getName()).inheritIO().start();
        assertTrue(phone.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, phone.exitValue());
    }
}
