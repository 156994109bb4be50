#!/usr/bin/env python3
"""Maven's generate-sources step: unpacks the AAR libraries, pins the resource ids of the four
first-commit R.java files (values/public.xml), links the resources with Debian's aapt and compiles
the R classes it makes into target/classes.

Usage: aapt.py <project dir> <target dir> <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile
from xml.sax.saxutils import escape

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
work = os.path.join(target, 'aapt-work')
FIRST_R = ['lottery/gui/R.java', 'lottery/engine/R.java', 'cubi/rafi/lottosuper/R.java',
           'cubi/rafi/super34sub/R.java']
OWN_PACKAGES = ['lottery.gui', 'lottery.engine', 'cubi.rafi.lottosuper']


def extract_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for m in z.namelist():
            if m.endswith('.class') and not m.endswith('module-info.class') and '/versions/' not in m:
                z.extract(m, out)


def fix_library_res(res):
    """aapt v1 refuses some aapt2-isms; mend them in the private unpacked copy."""
    for path in glob.glob(res + '/*/*.xml'):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        fixed = text
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            fixed = re.sub(r'<id name=', '<item type="id" name=', fixed)
            fixed = fixed.replace('</id>', '</item>')
            fixed = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', fixed)
            fixed = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r'\1', fixed)
        else:
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)


def unpack(folder, classes_out, seen):
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(folder + '/*.aar')):
        name = os.path.basename(aar)[:-4]
        if name in seen:
            continue
        seen.add(name)
        out = os.path.join(work, 'aar', name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in glob.glob(out + '/classes.jar') + glob.glob(out + '/libs/*.jar'):
            extract_jar(jar, classes_out)
        rtxt = os.path.join(out, 'R.txt')
        if os.path.isdir(out + '/res') and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            fix_library_res(out + '/res')
            res_dirs.append(out + '/res')
            with open(out + '/AndroidManifest.xml', encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def first_commit_ids():
    ids = {}
    for rel in FIRST_R:
        with open(os.path.join(base, 'src/main/java', rel), encoding='utf-8') as f:
            text = f.read()
        parts = re.split(r'public static final class (\w+)', text)
        for kind, body in zip(parts[1::2], parts[2::2]):
            for name, value in re.findall(r'(\w+) = (0x[0-9a-fA-F]+|\d+);', body):
                ids[(kind, name)] = int(value, 0)
    return ids


def defined_resources(res):
    """(type, name) of every resource the app's res folder defines; style names keep their dots."""
    found = set()
    for path in glob.glob(res + '/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        if folder != 'values':
            found.add((folder, os.path.basename(path).split('.')[0]))
            continue
        with open(path, encoding='utf-8') as f:
            text = f.read()
        for tag, attrs in re.findall(r'<(string-array|integer-array|array|string|color|dimen|integer|'
                                     r'style|bool|item|plurals)\b([^>]*)>', text):
            name = re.search(r'\bname="([^"]+)"', attrs)
            kind = re.search(r'\btype="([^"]+)"', attrs)
            if tag == 'item' and not kind:
                continue
            tag = kind.group(1) if kind else 'array' if tag.endswith('array') else tag
            found.add((tag, name.group(1)))
    return found


def pin(res):
    ids = first_commit_ids()
    defined = defined_resources(res)
    by_field = {(t, n.replace('.', '_')): n for t, n in defined}
    declared_ids = {n for t, n in defined if t == 'id'}
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    extra_ids = []
    for (kind, field), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'id' and field not in declared_ids:
            extra_ids.append('    <item type="id" name="%s"/>' % field)
            by_field[(kind, field)] = field
        if (kind, field) in by_field:
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>'
                         % (kind, escape(by_field[(kind, field)]), value))
    lines.append('</resources>')
    with open(res + '/values/public.xml', 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')
    with open(res + '/values/ids_first_commit.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(extra_ids))


def main():
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    classes, test_classes = os.path.join(target, 'classes'), os.path.join(target, 'test-classes')
    seen = set()
    res_dirs, packages = unpack(os.path.join(target, 'aar/main'), classes, seen)
    unpack(os.path.join(target, 'aar/test'), test_classes, seen)

    res = os.path.join(work, 'res')
    if os.path.isdir(base + '/src/main/res'):
        shutil.copytree(base + '/src/main/res', res)
    os.makedirs(res + '/values', exist_ok=True)
    pin(res)

    gen = os.path.join(target, 'generated-sources/aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', base + '/src/main/AndroidManifest.xml', '-S', res]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(base + '/src/main/assets'):
        cmd += ['-A', base + '/src/main/assets']
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(sorted(set(packages)) + OWN_PACKAGES),
            '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)

    sources = glob.glob(gen + '/**/*.java', recursive=True)
    with open(os.path.join(work, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(sources))
    subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-encoding', 'UTF-8', '-d', classes,
                    '@' + os.path.join(work, 'r-sources.txt')], check=True)


main()
