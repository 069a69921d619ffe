#!/usr/bin/env python3
"""Keeps the list of files not yet joined to the build: compiles, puts every file that fails into
the compiler's excludes (main) or testExcludes (tests), and repeats until the build compiles.
With --reset the lists are emptied first, so every file is tried again."""
import re, subprocess, sys, os
root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
pom = os.path.join(root, os.environ.get('POM', 'pom.xml'))
build_dir = os.environ.get('BUILD_DIR', os.path.join(root, 'target'))

def lists(text, tag):
    m = re.search(r'<!-- %s: start -->\n(.*?)\s*<!-- %s: end -->' % (tag, tag), text, re.S)
    return re.findall(r'<exclude>(.*?)</exclude>', m.group(1))

def write(text, tag, items):
    body = ''.join('            <exclude>%s</exclude>\n' % i for i in sorted(set(items)))
    return re.sub(r'(<!-- %s: start -->\n).*?(\s*<!-- %s: end -->)' % (tag, tag),
                  lambda m: m.group(1) + body + '            ' + m.group(2).lstrip() if body else m.group(1) + m.group(2), text, flags=re.S)

text = open(pom).read()
if '--reset' in sys.argv:
    text = write(write(text, 'area', []), 'tests', [])
    open(pom, 'w').write(text)
for round in range(60):
    out = subprocess.run(['mvn', '-q', '-B', '-o', '-f', pom, 'test-compile', '-Dbuild.dir=' + build_dir], cwd=root,
                         capture_output=True, text=True).stdout
    bad = set(re.findall(r'\[ERROR\] (/\S+?\.java):\[', out))
    if not bad:
        if 'BUILD FAILURE' in out or 'ERROR' in out:
            print(out[-3000:]); sys.exit(1)
        print('compiles; not yet joined:', len(lists(text, 'area')), 'main,', len(lists(text, 'tests')), 'tests')
        sys.exit(0)
    main, tests = lists(text, 'area'), lists(text, 'tests')
    for f in bad:
        rel = os.path.relpath(f, root)
        if rel.startswith('src/test/java/'):
            tests.append('**/' + rel[len('src/test/java/'):])
        elif rel.startswith('src/main/java/'):
            main.append('**/' + rel[len('src/main/java/'):])
        else:
            print('fails outside the app tree:', rel); print(out[-3000:]); sys.exit(1)
    text = write(write(text, 'area', main), 'tests', tests)
    open(pom, 'w').write(text)
    print('round', round, 'excluded', len(bad))
sys.exit(1)
