// Maven puts no AAR on a class path. For each AAR among the project's dependencies this script
// unpacks it under target/aar/, points the artifact at its classes.jar and lets it onto the
// compile and test class paths. It also lists the unpacked AARs (in dependency order) in
// target/aar/index.txt for tools/aapt_resources.py, which links their resources.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def out = new File(project.build.directory, 'aar')
out.mkdirs()
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
handler.extension = 'jar'
def index = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def f = new File(dir, e.name)
                f.parentFile.mkdirs()
                f.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        def classes = new File(dir, 'classes.jar')
        if (!classes.exists()) {
            // An AAR with no classes: an empty jar keeps the class path valid.
            new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
        }
        stamp.text = a.file.path
    }
    def libs = new File(dir, 'libs')
    if (libs.isDirectory() && libs.list().length > 0) {
        log.warn("${a}: jars under libs/ are not on the class path: ${libs.list()}")
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    index << "${dir.name}\t${a.scope}"
}
new File(out, 'index.txt').text = index.join('\n') + '\n'
log.info("AARs on the class path: ${index.size()}")
