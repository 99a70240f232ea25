#!/usr/bin/env python3
"""Resources for the build, with Debian's aapt (v1).

1. Copies the resources of each AAR (tools/Aars.groovy unpacked them under target/aar/) to
   target/aapt/libres/, adapted to what aapt 10 can read: attributes, style items and
   references that the framework it links against (framework-res.apk) lacks are dropped,
   and <macro> resources are replaced by their values. The adapted copy is kept between builds.
2. Links src/main/res over them against framework-res.apk: R.java for com.sec.penup goes into
   the compile set, and target/aapt/resources.ap_ is the resources file that Robolectric reads
   (named in target/robolectric-config/com/android/tools/test_config.properties).
3. Writes R.java for each library package, with the symbols of its R.txt and the ids of step 2.

usage: aapt_resources.py BASEDIR TARGETDIR FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, hashlib

base, target, framework = sys.argv[1:4]
aar_dir = os.path.join(target, 'aar')
work = os.path.join(target, 'aapt')
libres = os.path.join(work, 'libres')
src_built = os.path.join(target, 'src-main')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
assets = os.path.join(base, 'src', 'main', 'assets')
os.makedirs(work, exist_ok=True)


# The program's own code that reads the app's resources through an R of its own package.
EXTRA_R_PACKAGES = ['com.samsung.android.spen']


def libs():
    """The unpacked AARs, in dependency order: (dir, package)."""
    out = []
    for line in open(os.path.join(aar_dir, 'index.txt')):
        name = line.split('\t')[0].strip()
        if not name:
            continue
        d = os.path.join(aar_dir, name)
        pkg = None
        m = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(m):
            g = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
            pkg = g.group(1) if g else None
        out.append((name, d, pkg))
    return out


def run_aapt(res_dirs, man, extra=()):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', man,
           '-I', framework] + list(extra)
    for r in res_dirs:
        cmd += ['-S', r]
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, p.stderr


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def copy_lib_res(all_libs):
    """Step 1: the adapted copy of the libraries' resources."""
    key = hashlib.sha1('\n'.join(n for n, _, _ in all_libs).encode()).hexdigest()
    stamp = os.path.join(libres, '.stamp')
    dirs = [os.path.join(libres, n) for n, d, _ in all_libs if os.path.isdir(os.path.join(d, 'res'))]
    if os.path.exists(stamp) and open(stamp).read() == key:
        return dirs + [os.path.join(libres, 'zz-ids')]
    shutil.rmtree(libres, ignore_errors=True)
    macros = {}
    for n, d, _ in all_libs:
        if os.path.isdir(os.path.join(d, 'res')):
            shutil.copytree(os.path.join(d, 'res'), os.path.join(libres, n))
    ids = set()
    for r in dirs:
        for q in os.listdir(r):
            v = re.search(r'-v(\d+)$', q)
            if v and int(v.group(1)) > FRAMEWORK_API:
                shutil.rmtree(os.path.join(r, q))
    for r in dirs:
        for root, _, files in os.walk(r):
            for f in files:
                if f.endswith('.xml'):
                    ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(os.path.join(root, f), encoding='utf-8').read()))
                    t = open(os.path.join(root, f), encoding='utf-8').read()
                    for name, val in MACRO.findall(t):
                        macros[name] = val.strip()
    for r in dirs:
        for root, _, files in os.walk(r):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                p = os.path.join(root, f)
                t = open(p, encoding='utf-8').read()
                t2 = MACRO.sub('', t)
                t2 = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t2)
                t2 = re.sub(r'<(overlayable|staging-public-group)\b.*?</\1>', '', t2, flags=re.S)
                t2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), '@null'), t2)
                if t2 != t:
                    open(p, 'w', encoding='utf-8').write(t2)
    # aapt2 takes an id that a layout names with @id/ as declared; aapt wants it declared.
    os.makedirs(os.path.join(libres, 'zz-ids', 'values'))
    with open(os.path.join(libres, 'zz-ids', 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    dirs.append(os.path.join(libres, 'zz-ids'))
    # Minimal manifest to link the libraries alone.
    os.makedirs(os.path.join(work, 'libs-manifest'), exist_ok=True)
    man = os.path.join(work, 'libs-manifest', 'AndroidManifest.xml')
    open(man, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="libs.only"/>\n')
    gen = os.path.join(work, 'libs-gen')
    os.makedirs(gen, exist_ok=True)
    for attempt in range(60):
        rc, err = run_aapt(dirs, man, ['-m', '-J', gen])
        if rc == 0:
            break
        if not fix(err):
            sys.stderr.write(err)
            sys.exit('aapt: the libraries\' resources could not be adapted')
    open(stamp, 'w').write(key)
    return dirs


# framework-res.apk of Debian's android-framework-res is Android 10's: resources for later
# versions (-v30 and up) can't link against it and are left out of the copy.
FRAMEWORK_API = 29

ERR = re.compile(r'^(?P<file>/[^:]+\.xml):(?P<line>\d+): error: (?P<msg>.*)$', re.M)


def fix(err):
    """Adapts the library files that aapt complained of; False if nothing could be done."""
    done = False
    for attr in set(re.findall(r'In <declare-styleable> \S+, unable to find attribute android:(\S+)', err)):
        for r in os.listdir(libres):
            for root, _, files in os.walk(os.path.join(libres, r)):
                for f in files:
                    p = os.path.join(root, f)
                    if f.endswith('.xml'):
                        t = open(p, encoding='utf-8').read()
                        t2 = re.sub(r'\s*<attr name="android:%s"\s*/>' % re.escape(attr), '', t)
                        if t2 != t:
                            open(p, 'w', encoding='utf-8').write(t2)
                            done = True
    for m in ERR.finditer(err):
        path, line, msg = m.group('file'), int(m.group('line')), m.group('msg')
        if not path.startswith(libres):
            continue
        lines = open(path, encoding='utf-8').read().split('\n')
        text = '\n'.join(lines)
        a = re.search(r"No resource identifier found for attribute '([^']+)' in package 'android'", msg)
        b = re.search(r"No resource found that matches the given name: attr '(android:)?([^']+)'", msg)
        c = re.search(r"at '([^']+)' with value '([^']+)'", msg)
        d = re.search(r"(Attribute|Resource entry) \"?'?([A-Za-z0-9_.]+)", msg)
        e = re.search(r"String types not allowed \(at '([^']+)'", msg)
        new = text
        f = re.search(r"Fraction types not allowed \(at '([^']+)' with value '([^']+)'", msg)
        if f:
            new = text.replace('<dimen name="%s">%s</dimen>' % f.groups(),
                               '<item name="%s" type="dimen" format="fraction">%s</item>' % f.groups())
        elif a:
            new = re.sub(r'\s+android:%s="[^"]*"' % re.escape(a.group(1)), '', text)
        elif b:
            name = re.escape((b.group(1) or '') + b.group(2))
            new = re.sub(r'\s*<item name="%s"[^>]*?(/>|>.*?</item>)' % name, '', text, flags=re.S)
        elif c or e:
            attr = (c or e).group(1)
            ln = lines[line - 1]
            if '<item' in ln and 'name="%s"' % attr in ln:
                new = re.sub(r'\s*<item name="%s"[^>]*?(/>|>.*?</item>)' % re.escape(attr), '', text, count=1, flags=re.S)
            else:
                lines[line - 1] = re.sub(r'\s+%s="[^"]*"' % re.escape(attr), '', ln)
                new = '\n'.join(lines)
        elif 'has already been defined' in msg or 'is already defined' in msg:
            # A second declaration of the same attr: drop this one.
            ln = lines[line - 1]
            if re.search(r'<attr\b', ln):
                if ln.rstrip().endswith('/>'):
                    lines[line - 1] = ''
                else:
                    j = line - 1
                    while '</attr>' not in lines[j]:
                        lines[j] = ''
                        j += 1
                    lines[j] = ''
                new = '\n'.join(lines)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
            done = True
    return done


def read_symbols(path):
    syms = {}
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def styleables(symbols, values):
    """A library's styleables, rebuilt: its framework attrs keep their platform ids (from the
    library's own R.txt; some are newer than the framework aapt links against and were dropped
    from the adapted copy), its own attrs take their linked ids; sorted by id, as the framework
    reads them."""
    arrays = {name: val for (typ, name), (jt, val) in symbols.items() if typ == 'styleable' and jt == 'int[]'}
    children = {}
    for (typ, name), (jt, val) in symbols.items():
        if typ != 'styleable' or jt != 'int':
            continue
        owner = max((a for a in arrays if name.startswith(a + '_')), key=len, default=None)
        if owner:
            children.setdefault(owner, []).append((name[len(owner) + 1:], int(val)))
    out = {}
    for owner, kids in children.items():
        lib_ids = [int(x.strip(), 16) for x in arrays[owner].strip('{} ').split(',') if x.strip()]
        entries = []
        for child, idx in kids:
            if child.startswith('android_'):
                if idx < len(lib_ids) and lib_ids[idx]:
                    entries.append((lib_ids[idx], child))
            elif ('attr', child) in values:
                entries.append((int(values[('attr', child)][1], 16), child))
        entries.sort()
        out[owner] = entries
    return out


def write_r(package, symbols, values, out_root, final):
    types = {}
    for (typ, name), (jtype, _) in symbols.items():
        if typ != 'styleable' and (typ, name) in values:
            types.setdefault(typ, []).append((name, values[(typ, name)]))
    for owner, entries in styleables(symbols, values).items():
        types.setdefault('styleable', []).append(
            (owner, ('int[]', '{ %s }' % ', '.join('0x%08x' % i for i, _ in entries))))
        for index, (_, child) in enumerate(entries):
            types['styleable'].append(('%s_%s' % (owner, child), ('int', str(index))))
    d = os.path.join(out_root, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    mod = 'public static final' if final else 'public static'
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('/* Written by tools/aapt_resources.py from aapt\'s symbols. */\npackage %s;\n\npublic final class R {\n' % package)
        for typ in sorted(types):
            f.write('  public static final class %s {\n' % typ)
            for name, (jtype, val) in sorted(types[typ]):
                if jtype == 'int[]':
                    f.write('    %s int[] %s = %s;\n' % (mod, name, val))
                else:
                    f.write('    %s int %s = %s;\n' % (mod, name, val))
            f.write('  }\n')
        f.write('}\n')


def main():
    all_libs = libs()
    lib_dirs = copy_lib_res(all_libs)
    res_dirs = ([app_res] if os.path.isdir(app_res) else []) + lib_dirs
    gen = os.path.join(work, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(work, 'resources.ap_')
    extra = ['-m', '-J', gen, '--output-text-symbols', work, '-F', apk, '--custom-package', 'com.sec.penup',
             '--extra-packages', ':'.join(EXTRA_R_PACKAGES)]
    if os.path.isdir(assets):
        extra += ['-A', assets]
    rc, err = run_aapt(res_dirs, manifest, extra)
    if rc != 0:
        sys.stderr.write(err)
        sys.exit('aapt failed')
    values = read_symbols(os.path.join(work, 'R.txt'))
    # R for the app, then one for each library package that has symbols.
    dest = src_built
    shutil.copy(os.path.join(gen, 'com', 'sec', 'penup', 'R.java'),
                os.path.join(os.makedirs(os.path.join(dest, 'com', 'sec', 'penup'), exist_ok=True) or dest, 'com', 'sec', 'penup', 'R.java'))
    for pkg in EXTRA_R_PACKAGES:
        d = os.path.join(dest, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        shutil.copy(os.path.join(gen, *pkg.split('.'), 'R.java'), os.path.join(d, 'R.java'))
    done = {'com.sec.penup'} | set(EXTRA_R_PACKAGES)
    for name, d, pkg in all_libs:
        rtxt = os.path.join(d, 'R.txt')
        if not pkg or pkg in done or not os.path.exists(rtxt):
            continue
        done.add(pkg)
        write_r(pkg, read_symbols(rtxt), values, dest, final=False)
    cfg = os.path.join(target, 'robolectric-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=com.sec.penup\n')


main()
